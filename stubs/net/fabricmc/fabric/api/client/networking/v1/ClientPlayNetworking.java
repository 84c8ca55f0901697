// Stand-in for Fabric.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.function.BiConsumer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public final class ClientPlayNetworking {
    public record Context(Player player) {}
    /**
     * Overwrites; Fabric refuses a second receiver and returns false.
     */
    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, BiConsumer<T, Context> receiver) { PayloadTypeRegistry.playS2C().receivers.put(type, receiver); }
}
