package com.fennotec.ccterminals.client;

import com.fennotec.ccterminals.network.TerminalStatePacket;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/** Client entrypoint: registers the receiver that hands each terminal state to the client's open menu. */
public class CCTerminalsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // States for a menu that is closed, or that has a different id, are dropped in
        // handleClient.
        ClientPlayNetworking.registerGlobalReceiver(TerminalStatePacket.TYPE, (packet, context) -> packet.handleClient(context.player()));
    }
}
