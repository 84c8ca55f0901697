// Stand-in for Minecraft: block states and block entities by position, ticked on demand.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public boolean isClientSide;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    /**
     * Unset positions give null here; Minecraft gives an air state.
     */
    public BlockState getBlockState(BlockPos pos) { return states.get(pos); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public void removeBlock(BlockPos pos) { states.remove(pos); blockEntities.remove(pos); }

    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        BlockState old = states.put(pos, state);
        if (old != null && old.getBlock() == state.getBlock()) return;
        blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock block) (blockEntities.computeIfAbsent(pos, at -> block.newBlockEntity(at, state))).level = this;
    }

    public void tick() {
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            BlockState state = blockEntity.getBlockState();
            BlockEntityTicker ticker = ((EntityBlock) state.getBlock()).getTicker(this, state, blockEntity.getType());
            if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
        }
    }
}
