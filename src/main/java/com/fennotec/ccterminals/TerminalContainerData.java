package com.fennotec.ccterminals;

import dan200.computercraft.shared.computer.terminal.TerminalState;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** Sent to the client when a terminal menu opens: the colour flag and the terminal's current state. */
public record TerminalContainerData(boolean colour, TerminalState terminal) {
    /**
     * The colour flag is encoded before the terminal state, and decoding reads them in the same
     * order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, TerminalContainerData> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.BOOL, TerminalContainerData::colour,
        TerminalState.STREAM_CODEC, TerminalContainerData::terminal,
        TerminalContainerData::new
    );
}
