/*
 * Registers the mod's entity data attachment types in one deferred register under the "projectexa"
 * namespace. Each holder can be read only after the attachment type registry has fired.
 */
package com.solratra.neoforge.projectexa.registries;

import com.solratra.neoforge.projectexa.capability.CapabilityAlchemicalBookLocations;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Data the mod attaches to entities.
 */
public class AttachmentTypes {
    public static final DeferredRegister<AttachmentType<?>> Registry =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "projectexa");

    /**
     * Ticks left until the repair talisman next repairs a mob's items; not saved.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> REPAIR_COOLDOWN =
            Registry.register("repair_cooldown", () -> AttachmentType.builder(() -> 0).build());

    /**
     * A player's alchemical book locations; saved and kept through death.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<CapabilityAlchemicalBookLocations.AlchemicalBookLocationData>> ALCHEMICAL_BOOK_LOCATIONS =
            Registry.register("alchemical_book_locations",
                    () -> AttachmentType.builder(CapabilityAlchemicalBookLocations.AlchemicalBookLocationData::new)
                            .serialize(CapabilityAlchemicalBookLocations.AlchemicalBookLocationData.CODEC)
                            .copyHandler(CapabilityAlchemicalBookLocations.AlchemicalBookLocationData::copy)
                            .copyOnDeath()
                            .build());
}
