/*
 * Registers the mod's blocks in a deferred block register under "projectexa", each with default
 * BlockBehaviour properties.
 */
package com.solratra.neoforge.projectexa.registries;

import com.solratra.neoforge.projectexa.block.BlockCollector;
import com.solratra.neoforge.projectexa.block.BlockCondenserMK3;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's blocks; their items are in {@link Items}.
 */
public class Blocks {
    public static final DeferredRegister.Blocks Registry = DeferredRegister.createBlocks("projectexa");

    /**
     * The second constructor argument is the tier, 1 to 3, which BlockEntityTypes reads back
     * through getTier when it builds the collector block entity.
     */
    public static final DeferredBlock<BlockCollector> COLLECTOR_TIER_1 = Registry.registerBlock("collector_tier_1", properties -> new BlockCollector(properties, 1), BlockBehaviour.Properties.of());
    public static final DeferredBlock<BlockCollector> COLLECTOR_TIER_2 = Registry.registerBlock("collector_tier_2", properties -> new BlockCollector(properties, 2), BlockBehaviour.Properties.of());
    public static final DeferredBlock<BlockCollector> COLLECTOR_TIER_3 = Registry.registerBlock("collector_tier_3", properties -> new BlockCollector(properties, 3), BlockBehaviour.Properties.of());
    /**
     * The condenser constructor takes only the properties, so a constructor reference fits
     * registerBlock's factory.
     */
    public static final DeferredBlock<BlockCondenserMK3> CONDENSER_MK3 = Registry.registerBlock("condenser_mk3", BlockCondenserMK3::new, BlockBehaviour.Properties.of());
}
