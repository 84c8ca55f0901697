// Stand-in for Minecraft: a block and its property values.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

public record BlockState(Block getBlock, Map<EnumProperty<?>, Object> values) {
    /**
     * An absent property gives null here; Minecraft throws.
     */
    public <T extends Enum<T> & StringRepresentable> T getValue(EnumProperty<T> property) { return (T) values.get(property); }
    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) { return getBlock.useWithoutItem(this, level, hit.getBlockPos(), player, hit); }

    /**
     * Adds a property the block lacks, where Minecraft throws.
     */
    public <T extends Enum<T> & StringRepresentable> BlockState setValue(EnumProperty<T> property, T value) {
        Map<EnumProperty<?>, Object> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(getBlock, changed);
    }
}
