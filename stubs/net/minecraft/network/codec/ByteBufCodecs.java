// Stand-in for Minecraft; VAR_INT is sent as a plain int.
package net.minecraft.network.codec;

import static java.nio.charset.StandardCharsets.UTF_8;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.ofMember((value, buffer) -> buffer.writeBoolean(value), ByteBuf::readBoolean);
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.ofMember((value, buffer) -> buffer.writeInt(value), ByteBuf::readInt);

    public static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        // Encoding checks no length here; Minecraft throws when the string is longer than
        // maxLength.
        return StreamCodec.ofMember((value, buffer) -> {
            byte[] bytes = value.getBytes(UTF_8);
            VAR_INT.encode(buffer, bytes.length);
            buffer.writeBytes(bytes);
        }, buffer -> {
            String value = buffer.readCharSequence(VAR_INT.decode(buffer), UTF_8).toString();
            if (value.length() > maxLength) throw new DecoderException("String longer than " + maxLength);
            return value;
        });
    }
}
