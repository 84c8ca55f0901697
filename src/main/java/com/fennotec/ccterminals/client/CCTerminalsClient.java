package com.fennotec.ccterminals.client;

import net.fabricmc.api.ClientModInitializer;

/** Client entrypoint; the terminal screen and the client's receiver of terminal states are not written yet. */
public class CCTerminalsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {}
}
