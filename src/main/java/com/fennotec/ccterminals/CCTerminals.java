/*
 * Registers both terminal variants, each with its item, block-entity type and peripheral provider,
 * then the menu type, both packet types and the server receiver for player input. The blocks and
 * block-entity types are built in static fields when the class loads, so they already exist when
 * onInitialize registers them, while the menu type is stored into TerminalMenu.TYPE during
 * onInitialize.
 */
package com.fennotec.ccterminals;

import com.fennotec.ccterminals.network.TerminalInputPacket;
import com.fennotec.ccterminals.network.TerminalStatePacket;

import dan200.computercraft.api.peripheral.PeripheralLookup;

import java.util.function.BiConsumer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Main entrypoint: registers the blocks, their items and block-entity types, the menu type, the packets and the peripheral. */
public class CCTerminals implements ModInitializer {
    /**
     * Namespace of every id(); for example, id("terminal_state") gives ccterminals:terminal_state.
     */
    public static final String MOD_ID = "ccterminals";
    /**
     * Non-final, so the sender can be swapped; it starts as Fabric's ServerPlayNetworking.send.
     */
    public static BiConsumer<ServerPlayer, CustomPacketPayload> sendToPlayer = ServerPlayNetworking::send;

    public static final TerminalBlock TERMINAL_NORMAL = new TerminalBlock(BlockBehaviour.Properties.of(), false);
    public static final TerminalBlock TERMINAL_ADVANCED = new TerminalBlock(BlockBehaviour.Properties.of(), true);
    /**
     * The factory is the block's newBlockEntity, which picks the type by its colour flag, so each
     * type creates entities of its own type; build(null) gives no data-fixer type.
     */
    public static final BlockEntityType<TerminalBlockEntity> TERMINAL_NORMAL_BLOCK_ENTITY =
        BlockEntityType.Builder.of(TERMINAL_NORMAL::newBlockEntity, TERMINAL_NORMAL).build(null);
    public static final BlockEntityType<TerminalBlockEntity> TERMINAL_ADVANCED_BLOCK_ENTITY =
        BlockEntityType.Builder.of(TERMINAL_ADVANCED::newBlockEntity, TERMINAL_ADVANCED).build(null);

    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        register("terminal_normal", TERMINAL_NORMAL, TERMINAL_NORMAL_BLOCK_ENTITY);
        register("terminal_advanced", TERMINAL_ADVANCED, TERMINAL_ADVANCED_BLOCK_ENTITY);
        // The opening data reaches the client through TerminalContainerData's codec: the colour
        // flag, then the terminal state.
        TerminalMenu.TYPE = Registry.register(BuiltInRegistries.MENU, id("terminal"),
            new ExtendedScreenHandlerType<>(TerminalMenu::new, TerminalContainerData.STREAM_CODEC));
        PayloadTypeRegistry.playC2S().register(TerminalInputPacket.TYPE, TerminalInputPacket.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(TerminalStatePacket.TYPE, TerminalStatePacket.STREAM_CODEC);
        // Each input packet is handled with the player whose connection sent it.
        ServerPlayNetworking.registerGlobalReceiver(TerminalInputPacket.TYPE, (packet, context) -> packet.handleServer(context.player()));
    }

    private static void register(String name, TerminalBlock block, BlockEntityType<TerminalBlockEntity> type) {
        Registry.register(BuiltInRegistries.BLOCK, id(name), block);
        // Block, item and block-entity type share one id, for example ccterminals:terminal_normal.
        Registry.register(BuiltInRegistries.ITEM, id(name), new BlockItem(block, new Item.Properties()));
        Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, id(name), type);
        // The side is ignored, so every face yields the same peripheral.
        PeripheralLookup.get().registerForBlockEntity((blockEntity, side) -> blockEntity.peripheral(), type);
    }
}
