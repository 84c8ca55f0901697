/*
 * The codec writes the container id as a var-int, then the whole terminal state, and handleClient
 * copies the state into the player's open menu through updateTerminal.
 */
package com.fennotec.ccterminals.network;

import com.fennotec.ccterminals.CCTerminals;
import com.fennotec.ccterminals.TerminalMenu;

import dan200.computercraft.shared.computer.terminal.TerminalState;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

/** Server-to-client terminal state for the open {@link TerminalMenu} with {@code containerId}. */
public record TerminalStatePacket(int containerId, TerminalState state) implements CustomPacketPayload {
    /**
     * Id ccterminals:terminal_state, registered as server-to-client in CCTerminals.
     */
    public static final Type<TerminalStatePacket> TYPE = new Type<>(CCTerminals.id("terminal_state"));

    public static final StreamCodec<RegistryFriendlyByteBuf, TerminalStatePacket> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.VAR_INT, TerminalStatePacket::containerId,
        TerminalState.STREAM_CODEC, TerminalStatePacket::state,
        TerminalStatePacket::new
    );

    @Override public Type<TerminalStatePacket> type() { return TYPE; }

    public void handleClient(Player player) {
        // A state meant for a menu the player has closed or replaced either carries an old id or
        // finds no TerminalMenu, and is dropped.
        if (player.containerMenu instanceof TerminalMenu menu && menu.containerId == containerId) {
            menu.updateTerminal(state);
        }
    }
}
