/*
 * Serves both variants, which differ only in the colour flag; that flag picks the block-entity
 * type and goes to each entity created. The state definition adds STATE, defaulting to ON. On the
 * server each tick is handed to the entity's serverTick, and use by a server player opens the
 * entity as a menu.
 */
package com.fennotec.ccterminals;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

/** A terminal block, normal or advanced (colour); using it opens the terminal's menu. */
public class TerminalBlock extends Block implements EntityBlock {
    /**
     * Nothing here sets it past the default; the blink test expects BLINKING after a tick with the
     * cursor blinking, and ON otherwise.
     */
    public static final EnumProperty<TerminalDisplayState> STATE = EnumProperty.create("state", TerminalDisplayState.class);

    private final boolean colour;

    public TerminalBlock(Properties properties, boolean colour) {
        super(properties);
        this.colour = colour;
        // Minecraft's Block constructor has already run createBlockStateDefinition, so STATE
        // exists in the definition here.
        registerDefaultState(stateDefinition.any().setValue(STATE, TerminalDisplayState.ON));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(STATE);
    }

    @Override
    public TerminalBlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TerminalBlockEntity(colour ? CCTerminals.TERMINAL_ADVANCED_BLOCK_ENTITY : CCTerminals.TERMINAL_NORMAL_BLOCK_ENTITY, pos, state, colour);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker on the client; on the server the cast assumes the entity at this block is a
        // TerminalBlockEntity.
        return level.isClientSide ? null : (tickLevel, pos, tickState, blockEntity) -> ((TerminalBlockEntity) blockEntity).serverTick();
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Opens nothing for a client-side player or a missing entity, yet returns SUCCESS either
        // way.
        if (player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof TerminalBlockEntity terminal) {
            serverPlayer.openMenu(terminal);
        }
        return InteractionResult.SUCCESS;
    }
}
