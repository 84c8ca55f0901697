// Stand-in for Minecraft: a position and the open menu.
package net.minecraft.world.entity.player;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.phys.Vec3;

public class Player {
    /**
     * Null when no menu is open; in Minecraft it falls back to the inventory menu.
     */
    public AbstractContainerMenu containerMenu;
    private final Inventory inventory = new Inventory(this);
    private final Vec3 position;
    public Player(Vec3 position) { this.position = position; }
    public Inventory getInventory() { return inventory; }
    public double distanceToSqr(Vec3 point) { return Math.pow(position.x() - point.x(), 2) + Math.pow(position.y() - point.y(), 2) + Math.pow(position.z() - point.z(), 2); }
}
