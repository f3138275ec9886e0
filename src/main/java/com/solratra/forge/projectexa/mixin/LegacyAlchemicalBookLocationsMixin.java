/*
 * Moves alchemical book locations saved under a legacy capability key into the current key when a
 * capability dispatcher reads its NBT. The tag is rewritten at the head of deserializeNBT, before
 * the dispatcher reads it. This only happens when the dispatcher lists the current key and the tag
 * holds a compound under the legacy key. Entries already under the current key are kept, and the
 * legacy key is removed from the result.
 */
package com.solratra.forge.projectexa.mixin;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraftforge.common.capabilities.CapabilityDispatcher;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(value = CapabilityDispatcher.class, remap = false)
public abstract class LegacyAlchemicalBookLocationsMixin {

    @Unique
    private static final String projectexa$legacyKey = "projectexpansion:alchemical_book_locations";

    @Unique
    private static final String projectexa$currentKey = "projectexa:alchemical_book_locations";

    @Shadow
    @Final
    private String[] names;

    @ModifyVariable(
            method = "deserializeNBT(Lnet/minecraft/nbt/CompoundTag;)V",
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 0,
            remap = false
    )
    private CompoundTag projectexa$migrateBookLocations(CompoundTag nbt) {
        // If either condition fails, the argument is returned unchanged, so tags with nothing to
        // migrate are left as they are.
        if (!Arrays.asList(names).contains(projectexa$currentKey) || !nbt.m_128425_(projectexa$legacyKey, Tag.TAG_COMPOUND)) {
            return nbt;
        }

        CompoundTag migrated = nbt.m_6426_();
        CompoundTag current = migrated.m_128469_(projectexa$currentKey);
        CompoundTag legacy = nbt.m_128469_(projectexa$legacyKey);

        // Only legacy names missing from the current entries are added. They are ordered by Index
        // and then by name, so equal indexes still sort the same way every time.
        List<String> additions = legacy.m_128431_().stream()
                .filter(name -> !current.m_128441_(name))
                .sorted(Comparator
                        .comparingInt((String name) -> legacy.m_128469_(name).m_128451_("Index"))
                        .thenComparing(Comparator.naturalOrder()))
                .toList();

        // Added entries are numbered after the highest Index already present, ignoring @back. For
        // example, indexes 0 and 2 give 3, and an empty current tag gives -1 + 1 = 0.
        int nextIndex = current.m_128431_().stream()
                .filter(name -> !name.equals("@back"))
                .mapToInt(name -> current.m_128469_(name).m_128451_("Index"))
                .max()
                .orElse(-1) + 1;

        for (String name : additions) {
            CompoundTag location = legacy.m_128469_(name).m_6426_();
            // @back always gets -1 and uses up no number. For example, after current indexes 0 and
            // 2, legacy a with Index 1 and b with Index 5 become 3 and 4.
            location.m_128405_("Index", name.equals("@back") ? -1 : nextIndex++);
            current.m_128365_(name, location);
        }

        migrated.m_128365_(projectexa$currentKey, current);
        migrated.m_128473_(projectexa$legacyKey);
        return migrated;
    }
}
