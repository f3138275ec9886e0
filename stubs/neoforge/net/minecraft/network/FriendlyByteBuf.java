// Stand-in for Minecraft's FriendlyByteBuf: a heap buffer that starts with the readable bytes of the one it is given.
package net.minecraft.network;

import java.util.UUID;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;
import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    /**
     * Copies the source's readable bytes into a new heap buffer, so later reads and writes leave
     * the source untouched; Minecraft's wraps the source and passes every call through to it.
     */
    public FriendlyByteBuf(ByteBuf source) {
        super(UnpooledByteBufAllocator.DEFAULT, Math.max(256, source.readableBytes()), Integer.MAX_VALUE);
        writeBytes(source, source.readerIndex(), source.readableBytes());
    }
    public FriendlyByteBuf writeVarInt(int value) { ByteBufCodecs.VAR_INT.encode(this, value); return this; }
    public int readVarInt() { return ByteBufCodecs.VAR_INT.decode(this); }
    public FriendlyByteBuf writeUtf(String value, int maxLength) { ByteBufCodecs.stringUtf8(maxLength).encode(this, value); return this; }
    public String readUtf(int maxLength) { return ByteBufCodecs.stringUtf8(maxLength).decode(this); }
    public FriendlyByteBuf writeUUID(UUID uuid) { UUIDUtil.STREAM_CODEC.encode(this, uuid); return this; }
    public UUID readUUID() { return UUIDUtil.STREAM_CODEC.decode(this); }
    public FriendlyByteBuf writeEnum(Enum<?> value) { return writeVarInt(value.ordinal()); }
    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[readVarInt()]; }
    public FriendlyByteBuf writeBlockPos(BlockPos pos) { BlockPos.STREAM_CODEC.encode(this, pos); return this; }
    public BlockPos readBlockPos() { return BlockPos.STREAM_CODEC.decode(this); }
}
