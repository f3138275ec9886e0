/*
 * Registers block entity types whose factories build the matching block entity for a position and
 * block state. Each holder refers to itself inside its own factory, which works because the
 * factory runs only when a block entity is created, after registration.
 */
package com.solratra.neoforge.projectexa.registries;

import com.solratra.neoforge.projectexa.block.BlockCollector;
import com.solratra.neoforge.projectexa.block.entity.BlockEntityCollector;
import com.solratra.neoforge.projectexa.block.entity.BlockEntityCondenserMK3;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Block entity types of the mod's blocks; one collector type serves all three tiers, each taking
 * its tier from its block.
 */
public class BlockEntityTypes {
    public static final DeferredRegister<BlockEntityType<?>> Registry = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "projectexa");

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockEntityCollector>> COLLECTOR = Registry.register("collector",
            () -> BlockEntityType.Builder.<BlockEntityCollector>of((pos, state) -> new BlockEntityCollector(BlockEntityTypes.COLLECTOR.get(), pos, state, ((BlockCollector) state.getBlock()).getTier()),
                    Blocks.COLLECTOR_TIER_1.get(), Blocks.COLLECTOR_TIER_2.get(), Blocks.COLLECTOR_TIER_3.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockEntityCondenserMK3>> CONDENSER_MK3 = Registry.register("condenser_mk3",
            () -> BlockEntityType.Builder.<BlockEntityCondenserMK3>of((pos, state) -> new BlockEntityCondenserMK3(BlockEntityTypes.CONDENSER_MK3.get(), pos, state), Blocks.CONDENSER_MK3.get()).build(null));
}
