/*
 * Carries a player's terminal input from client to server and applies it to the open terminal
 * menu. STREAM_CODEC writes the container id, the input type as its enum ordinal, three varint
 * arguments and a text argument of at most 512 characters. On the server, handleServer passes
 * these to the menu only when the player's open container is a TerminalMenu with the same id.
 */
package com.fennotec.ccterminals.network;

import com.fennotec.ccterminals.CCTerminals;
import com.fennotec.ccterminals.TerminalMenu;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/**
 * Client-to-server input. {@code inputType} picks how the server interprets {@code arg1}-{@code arg3}
 * and {@code textArg}.
 */
public record TerminalInputPacket(int containerId, InputType inputType, int arg1, int arg2, int arg3, String textArg) implements CustomPacketPayload {
    public static final Type<TerminalInputPacket> TYPE = new Type<>(CCTerminals.id("terminal_input"));
    /**
     * Cached because values() returns a new array on each call, and decoding looks types up by
     * index.
     */
    private static final InputType[] INPUT_TYPES = InputType.values();

    /**
     * Types go on the wire as ordinals, so reordering InputType constants changes the encoding
     * seen by the other side.
     */
    private static final StreamCodec<ByteBuf, InputType> INPUT_TYPE_CODEC =
        ByteBufCodecs.VAR_INT.map(TerminalInputPacket::inputTypeById, Enum::ordinal);

    public static final StreamCodec<ByteBuf, TerminalInputPacket> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.VAR_INT, TerminalInputPacket::containerId,
        INPUT_TYPE_CODEC, TerminalInputPacket::inputType,
        ByteBufCodecs.VAR_INT, TerminalInputPacket::arg1,
        ByteBufCodecs.VAR_INT, TerminalInputPacket::arg2,
        ByteBufCodecs.VAR_INT, TerminalInputPacket::arg3,
        ByteBufCodecs.stringUtf8(512), TerminalInputPacket::textArg,
        TerminalInputPacket::new
    );

    /** Convenience for the non-text input types; defaults {@code textArg} to empty. */
    public TerminalInputPacket(int containerId, InputType inputType, int arg1, int arg2, int arg3) {
        this(containerId, inputType, arg1, arg2, arg3, "");
    }

    private static InputType inputTypeById(int id) {
        // An id such as -1 or INPUT_TYPES.length fails decoding with a DecoderException instead of
        // an array index error.
        if (id >= 0 && id < INPUT_TYPES.length) return INPUT_TYPES[id];
        throw new DecoderException("Unknown terminal input type: " + id);
    }

    @Override public Type<TerminalInputPacket> type() { return TYPE; }

    public void handleServer(ServerPlayer player) {
        // Input aimed at a menu that has since closed or been replaced is dropped without effect.
        if (player.containerMenu instanceof TerminalMenu menu && menu.containerId == containerId) {
            menu.handleInput(inputType, arg1, arg2, arg3, textArg);
        }
    }
}
