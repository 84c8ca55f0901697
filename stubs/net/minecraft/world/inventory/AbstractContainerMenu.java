// Stand-in for Minecraft.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int containerId;
    public final MenuType<?> menuType;
    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }
    public abstract ItemStack quickMoveStack(Player player, int slot);
    public abstract boolean stillValid(Player player);
    /**
     * Empty here; Minecraft's version hands back any item held on the cursor.
     */
    public void removed(Player player) {}
}
