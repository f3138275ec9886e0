/*
 * Lets tests act as if another mod were installed by writing a ModContainer for its id straight
 * into ModList's private mods map through reflection, and removing it again. Entries live in that
 * shared map until removed, so each load needs a matching unload. Items for such a mod are fetched
 * from, or registered into, the built-in item registry on demand.
 */
package com.solratra.neoforge.projectexa.integrations;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforgespi.language.IModInfo;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

/**
 * Marks another mod as loaded for one test class, as its jar would, and takes it away again;
 * registers that mod's items.
 */
public final class OtherMods {
    private OtherMods() {
    }

    @SuppressWarnings("unchecked")
    private static Map<String, ModContainer> mods() throws ReflectiveOperationException {
        Field field = ModList.class.getDeclaredField("mods");
        // getDeclaredField finds the field whatever its access, and setAccessible lets get read it
        // when it is not public.
        field.setAccessible(true);
        return (Map<String, ModContainer>) field.get(ModList.get());
    }

    public static void load(String modId) throws ReflectiveOperationException {
        // Without a version name the mod reports version 1.0.
        load(modId, "1.0");
    }

    public static void load(String modId, String versionName) throws ReflectiveOperationException {
        ArtifactVersion version = new DefaultArtifactVersion(versionName);
        // put replaces any container already held under the same mod id.
        mods().put(modId, new ModContainer(new IModInfo() {
            @Override public String getModId() { return modId; }
            @Override public ArtifactVersion getVersion() { return version; }
        }));
    }

    public static void unload(String modId) throws ReflectiveOperationException {
        mods().remove(modId);
    }

    /**
     * The item registered under namespace:path, registered on first use.
     */
    public static Item item(String namespace, String path) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, path);
        // Repeated calls with the same id return the one Item already registered, so tests that
        // share a path share the item; otherwise a new Item with default properties is registered.
        return BuiltInRegistries.ITEM.containsKey(id) ? BuiltInRegistries.ITEM.get(id)
                : Registry.register(BuiltInRegistries.ITEM, id, new Item(new Item.Properties()));
    }
}
