// Stand-in for Fabric: one direction's codecs and receivers; deliver plays the connection.
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;
import java.util.function.BiConsumer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> C2S = new PayloadTypeRegistry<>(), S2C = new PayloadTypeRegistry<>();
    private final Map<CustomPacketPayload.Type<?>, StreamCodec> codecs = new HashMap<>();
    public final Map<CustomPacketPayload.Type<?>, BiConsumer> receivers = new HashMap<>();
    public static PayloadTypeRegistry<RegistryFriendlyByteBuf> playC2S() { return C2S; }
    public static PayloadTypeRegistry<RegistryFriendlyByteBuf> playS2C() { return S2C; }
    /**
     * Returns nothing and silently replaces an earlier codec; Fabric returns the type and codec
     * and throws on a repeat.
     */
    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super B, T> codec) { codecs.put(type, codec); }

    public void deliver(CustomPacketPayload payload, Object context) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        codecs.get(payload.type()).encode(buffer, payload);
        receivers.get(payload.type()).accept(codecs.get(payload.type()).decode(buffer), context);
    }
}
