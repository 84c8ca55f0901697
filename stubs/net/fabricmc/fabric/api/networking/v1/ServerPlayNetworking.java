// Stand-in for Fabric: send delivers through the codec to the player's client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.function.BiConsumer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    public record Context(ServerPlayer player) {}
    /**
     * Silently replaces an earlier receiver for the type; Fabric keeps the first one and returns
     * false.
     */
    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, BiConsumer<T, Context> receiver) { PayloadTypeRegistry.playC2S().receivers.put(type, receiver); }
    public static void send(ServerPlayer player, CustomPacketPayload payload) { PayloadTypeRegistry.playS2C().deliver(payload, new ClientPlayNetworking.Context(player.client)); }
}
