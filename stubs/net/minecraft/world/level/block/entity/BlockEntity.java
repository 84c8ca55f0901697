// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    public Level level;
    protected final BlockPos worldPosition;
    private final BlockEntityType<?> type;
    private final BlockState state;
    public interface DataComponentInput { <T> T get(DataComponentType<T> type); }
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; this.worldPosition = pos; this.state = state; }
    public BlockEntityType<?> getType() { return type; }
    /**
     * Read from the level on each call here; Minecraft keeps the state in a field that
     * setBlockState updates.
     */
    public BlockState getBlockState() { return level == null ? state : level.getBlockState(worldPosition); }
    public BlockPos getBlockPos() { return worldPosition; }
    public boolean isRemoved() { return level != null && level.getBlockEntity(worldPosition) != this; }
    /**
     * Empty here; Minecraft marks the chunk as needing a save.
     */
    public void setChanged() {}
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {}
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {}
    protected void applyImplicitComponents(DataComponentInput input) {}
    protected void collectImplicitComponents(DataComponentMap.Builder builder) {}
    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) { CompoundTag tag = new CompoundTag(); saveAdditional(tag, registries); return tag; }
    public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) { loadAdditional(tag, registries); }
    public final DataComponentMap collectComponents() { DataComponentMap.Builder builder = DataComponentMap.builder(); collectImplicitComponents(builder); return builder.build(); }
    public final void applyComponents(DataComponentMap components) { applyImplicitComponents(components::get); }
}
