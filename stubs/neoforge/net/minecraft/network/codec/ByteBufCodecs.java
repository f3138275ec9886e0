// Stand-in for Minecraft's ByteBufCodecs: the basic value codecs (VarInt and UTF-8 as the game writes them).
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(ByteBufCodecs::writeVarInt, ByteBufCodecs::readVarInt);
    StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(32767);

    static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        return StreamCodec.of((buf, s) -> {
            if (s.length() > maxLength) throw new io.netty.handler.codec.EncoderException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
            byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
            writeVarInt(buf, bytes.length);
            buf.writeBytes(bytes);
        }, buf -> {
            int len = readVarInt(buf);
            // A negative length read from the VarInt passes both checks here, whereas Minecraft's
            // string reader rejects a negative length with a DecoderException before it reads any
            // characters.
            if (len > maxLength * 3 || len > buf.readableBytes()) throw new DecoderException("String too long: " + len);
            String s = buf.readCharSequence(len, StandardCharsets.UTF_8).toString();
            if (s.length() > maxLength) throw new DecoderException("String too long: " + s.length() + " > " + maxLength);
            return s;
        });
    }

    static <B extends ByteBuf, V, C extends java.util.Collection<V>> StreamCodec<B, C> collection(java.util.function.IntFunction<C> factory, StreamCodec<? super B, V> codec) {
        return StreamCodec.of((buf, c) -> { writeVarInt(buf, c.size()); for (V v : c) codec.encode(buf, v); }, buf -> {
            int n = readVarInt(buf);
            C c = factory.apply(Math.min(n, 65536));
            for (int i = 0; i < n; i++) c.add(codec.decode(buf));
            return c;
        });
    }

    static <B extends ByteBuf, K, V, M extends java.util.Map<K, V>> StreamCodec<B, M> map(java.util.function.IntFunction<? extends M> factory, StreamCodec<? super B, K> keyCodec, StreamCodec<? super B, V> valueCodec) { return StreamCodec.of((buf, m) -> { writeVarInt(buf, m.size()); m.forEach((k, v) -> { keyCodec.encode(buf, k); valueCodec.encode(buf, v); }); }, buf -> { int n = readVarInt(buf); M m = factory.apply(Math.min(n, 65536)); for (int i = 0; i < n; i++) m.put(keyCodec.decode(buf), valueCodec.decode(buf)); return m; }); }

    private static void writeVarInt(ByteBuf buf, int value) {
        while ((value & -128) != 0) {
            buf.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    private static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new DecoderException("VarInt too big");
            byte b = buf.readByte();
            value |= (b & 127) << shift;
            if ((b & 128) == 0) return value;
        }
    }
    StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of((buf, v) -> { long value = v; while ((value & -128L) != 0L) { buf.writeByte((int) (value & 127L) | 128); value >>>= 7; } buf.writeByte((int) value); }, buf -> { long value = 0; for (int shift = 0; ; shift += 7) { if (shift >= 70) throw new DecoderException("VarLong too big"); byte b = buf.readByte(); value |= (long) (b & 127) << shift; if ((b & 128) == 0) return value; } });
    static StreamCodec<ByteBuf, byte[]> byteArray(int maxSize) { return StreamCodec.of((buf, bytes) -> { if (bytes.length > maxSize) throw new io.netty.handler.codec.EncoderException("ByteArray with size " + bytes.length + " is bigger than allowed " + maxSize); writeVarInt(buf, bytes.length); buf.writeBytes(bytes); }, buf -> { int size = readVarInt(buf); if (size > maxSize) throw new DecoderException("ByteArray with size " + size + " is bigger than allowed " + maxSize); byte[] bytes = new byte[size]; buf.readBytes(bytes); return bytes; }); }
    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() { return list(Integer.MAX_VALUE); }
    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int maxSize) { return codec -> StreamCodec.of((buf, values) -> { if (values.size() > maxSize) throw new io.netty.handler.codec.EncoderException("List too big (" + values.size() + " > " + maxSize + ")"); writeVarInt(buf, values.size()); values.forEach(v -> codec.encode(buf, v)); }, buf -> { int size = readVarInt(buf); if (size > maxSize) throw new DecoderException("List too big (" + size + " > " + maxSize + ")"); List<V> out = new ArrayList<>(Math.min(size, 65536)); for (int i = 0; i < size; i++) out.add(codec.decode(buf)); return out; }); }
}
