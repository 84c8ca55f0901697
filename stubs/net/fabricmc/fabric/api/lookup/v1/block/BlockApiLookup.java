// Stand-in for Fabric: an API that the block entities of a type offer.
package net.fabricmc.fabric.api.lookup.v1.block;

import java.util.*;
import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.*;

public final class BlockApiLookup<A, C> {
    private final Map<BlockEntityType<?>, BiFunction> providers = new HashMap<>();
    public <T extends BlockEntity> void registerForBlockEntity(BiFunction<? super T, C, A> provider, BlockEntityType<T> type) { providers.put(type, provider); }

    /**
     * Consults only providers registered per block entity type; Fabric also checks per-block and
     * fallback providers.
     */
    public A find(Level level, BlockPos pos, C context) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        BiFunction provider = blockEntity == null ? null : providers.get(blockEntity.getType());
        return provider == null ? null : (A) provider.apply(blockEntity, context);
    }
}
