// Stand-in for Minecraft's FriendlyByteBuf: a heap buffer, starting with the readable bytes of the one it is given, with Minecraft's codecs.
package net.minecraft.network;
import net.minecraft.core.Registry;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Component;

import io.netty.buffer.*;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    /**
     * Copies the source's readable bytes into its own buffer and leaves the source's indexes
     * alone; Minecraft's wraps the source and delegates to it.
     */
    public FriendlyByteBuf(ByteBuf source) {
        super(UnpooledByteBufAllocator.DEFAULT, Math.max(256, source.readableBytes()), Integer.MAX_VALUE);
        writeBytes(source, source.readerIndex(), source.readableBytes());
    }
    public FriendlyByteBuf m_130130_(int value) { while ((value & -128) != 0) { writeByte(value & 127 | 128); value >>>= 7; } writeByte(value); return this; }
    public int m_130242_() { int value = 0, shift = 0; byte b; do { b = readByte(); value |= (b & 127) << shift; shift += 7; if (shift > 35) throw new DecoderException("VarInt too big"); } while ((b & 128) != 0); return value; }
    public FriendlyByteBuf m_130103_(long value) { while ((value & -128L) != 0L) { writeByte((int) (value & 127L) | 128); value >>>= 7; } writeByte((int) value); return this; }
    public long m_130258_() { long value = 0; int shift = 0; byte b; do { b = readByte(); value |= (long) (b & 127) << shift; shift += 7; if (shift > 70) throw new DecoderException("VarLong too big"); } while ((b & 128) != 0); return value; }
    /**
     * Checks the character count only; Minecraft also limits the UTF-8 byte length.
     */
    public FriendlyByteBuf m_130072_(String s, int maxLength) {
        if (s.length() > maxLength) throw new EncoderException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        writeBytes(bytes);
        return this;
    }
    public FriendlyByteBuf m_130070_(String s) { return m_130072_(s, 32767); }
    public String m_130136_(int maxLength) {
        int len = m_130242_();
        if (len > maxLength * 3 || len < 0) throw new DecoderException("The received encoded string buffer length is invalid: " + len);
        String s = toString(readerIndex(), len, StandardCharsets.UTF_8);
        skipBytes(len);
        if (s.length() > maxLength) throw new DecoderException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }
    public FriendlyByteBuf m_130085_(ResourceLocation id) { return m_130070_(id.toString()); }
    public ResourceLocation m_130281_() { return new ResourceLocation(m_130136_(32767)); }
    public FriendlyByteBuf m_130068_(Enum<?> value) { return m_130130_(value.ordinal()); }
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; }
    public FriendlyByteBuf m_130077_(UUID id) { writeLong(id.getMostSignificantBits()); writeLong(id.getLeastSignificantBits()); return this; }
    public UUID m_130259_() { return new UUID(readLong(), readLong()); }
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        if (tag == null) return (FriendlyByteBuf) writeByte(0);
        writeByte(Tag.TAG_COMPOUND);
        try { tag.write(new ByteBufOutputStream(this)); } catch (IOException e) { throw new EncoderException(e); }
        return this;
    }
    public CompoundTag m_130260_() {
        byte type = readByte();
        if (type == 0) return null;
        try { return (CompoundTag) Tag.read(type, new ByteBufInputStream(this)); } catch (IOException | ClassCastException e) { throw new DecoderException(e); }
    }
    /**
     * Writes the item's id string rather than Minecraft's numeric id and ignores limitedTag,
     * sending the full tag where Forge would send the share tag.
     */
    public FriendlyByteBuf writeItemStack(ItemStack stack, boolean limitedTag) {
        if (stack.isEmpty()) return (FriendlyByteBuf) writeBoolean(false);
        writeBoolean(true);
        m_130085_(BuiltInRegistries.ITEM.getKey(stack.getItem()));
        writeByte(stack.getCount());
        return m_130079_(stack.getTag());
    }
    public FriendlyByteBuf m_130055_(ItemStack stack) { return writeItemStack(stack, true); }
    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.EMPTY;
        Item item = BuiltInRegistries.ITEM.get(m_130281_());
        ItemStack stack = new ItemStack(item, readByte());
        stack.setTag(m_130260_());
        return item == null ? ItemStack.EMPTY : stack;
    }
    /**
     * Writes flag, key or own text, args and siblings, dropping styles, where Minecraft writes
     * JSON; m_130238_ reads this form.
     */
    public FriendlyByteBuf m_130083_(Component component) { MutableComponent c = component instanceof MutableComponent m ? m : Component.m_237113_(component.getString()); String full = c.getString(); int tail = c.getSiblings().stream().mapToInt(s -> s.getString().length()).sum(); writeBoolean(c.getKey() != null); m_130070_(c.getKey() != null ? c.getKey() : full.substring(0, full.length() - tail)); Object[] args = c.getKey() != null ? c.getArgs() : new Object[0]; m_130130_(args.length); for (Object a : args) m_130083_(a instanceof Component ac ? ac : Component.m_237113_(String.valueOf(a))); m_130130_(c.getSiblings().size()); c.getSiblings().forEach(this::m_130083_); return this; }
    public Component m_130238_() { boolean translatable = readBoolean(); String s = m_130136_(262144); Object[] args = new Object[m_130242_()]; for (int i = 0; i < args.length; i++) args[i] = m_130238_(); MutableComponent c = translatable ? Component.m_237110_(s, args) : Component.m_237113_(s); int n = m_130242_(); for (int i = 0; i < n; i++) c.m_7220_(m_130238_()); return c; }
    public FriendlyByteBuf m_130064_(BlockPos pos) { writeInt(pos.x()); writeInt(pos.y()); writeInt(pos.z()); return this; }
    public BlockPos m_130135_() { return new BlockPos(readInt(), readInt(), readInt()); }
    /**
     * Writes the id string, where Minecraft writes the numeric registry id.
     */
    public <T> void m_236818_(Registry<T> registry, T value) { m_130085_(registry.getKey(value)); }
    public <T> T m_236816_(Registry<T> registry) { return registry.get(m_130281_()); }
}
