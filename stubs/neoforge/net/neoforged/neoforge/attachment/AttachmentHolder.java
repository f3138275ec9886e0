// Stand-in for NeoForge's AttachmentHolder: keeps attachment data, creates defaults on first read and saves/loads the serializable ones by registry id.
package net.neoforged.neoforge.attachment;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class AttachmentHolder implements IAttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    @Override public boolean hasData(AttachmentType<?> type) { return attachments.containsKey(type); }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) { return (T) attachments.computeIfAbsent(type, t -> type.defaultValueSupplier.apply(this)); }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T data) { return (T) attachments.put(type, data); }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T removeData(AttachmentType<T> type) { return (T) attachments.remove(type); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<String, Object> serializeAttachments(HolderLookup.Provider provider) {
        Map<String, Object> out = new LinkedHashMap<>();
        attachments.forEach((type, value) -> { if (type.codec != null) out.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), ((AttachmentType) type).codec.encode(value)); });
        return out;
    }

    public void deserializeAttachments(HolderLookup.Provider provider, Map<String, Object> tag) {
        tag.forEach((id, value) -> {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(id));
            if (type != null && type.codec != null) attachments.put(type, type.codec.decode(value));
        });
    }
}
