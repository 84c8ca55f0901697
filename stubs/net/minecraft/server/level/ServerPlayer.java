// Stand-in for Minecraft: a player, with its client (a Player in the same JVM).
package net.minecraft.server.level;

import net.fabricmc.fabric.api.screenhandler.v1.*;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    public final Player client;
    private int containerCounter;
    private boolean disconnected;
    public ServerPlayer(Vec3 position) { super(position); client = new Player(position); }
    public boolean hasDisconnected() { return disconnected; }
    public void disconnect() { disconnected = true; }

    public void openMenu(MenuProvider provider) {
        if (containerMenu != null) closeContainer();
        // Ids here keep rising; Minecraft wraps its counter so ids stay between 1 and 100.
        containerMenu = provider.createMenu(++containerCounter, getInventory(), this);
        if (provider instanceof ExtendedScreenHandlerFactory<?> factory && containerMenu.menuType instanceof ExtendedScreenHandlerType<?, ?> type)
            client.containerMenu = type.create(containerCounter, client.getInventory(), factory.getScreenOpeningData(this));
    }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = client.containerMenu = null;
    }
}
