/*
 * Holds the deferred register for block entity types under the projectexa namespace; this class
 * registers no type itself.
 */
package com.solratra.forge.projectexa.registries;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The mod's block entity types.
 */
public class BlockEntityTypes {
    public static final DeferredRegister<BlockEntityType<?>> Registry = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "projectexa");
}
