// Stand-in for Minecraft.
package net.minecraft.server.level;

import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    private int containerCounter;
    private boolean disconnected;
    public ServerPlayer(Vec3 position) { super(position); }
    public boolean hasDisconnected() { return disconnected; }
    public void disconnect() { disconnected = true; }

    public void openMenu(MenuProvider provider) {
        if (containerMenu != null) closeContainer();
        containerMenu = provider.createMenu(++containerCounter, getInventory(), this);
    }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = null;
    }
}
