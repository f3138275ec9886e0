/*
 * Checks that the provider Jade returns for a block is the plugin's JadeDataProvider alone, and
 * that it adds exactly one tooltip line for a block whose item has EMC and none for one without.
 * The test gives only the ore block's item a value, asks Jade's client registration for the
 * providers of the ore block, and then runs that one provider against an accessor for each block.
 */
package com.solratra.neoforge.projectexa.integrations.jade;

import static org.junit.jupiter.api.Assertions.*;

import com.solratra.neoforge.projectexa.NeoForgeBoot;

import java.util.ArrayList;
import java.util.List;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.Test;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.impl.WailaClientRegistration;

/** The Jade plugin's provider for every block: one EMC line for a priced block, none otherwise. */
class JadeEmcTooltipTest {
    /**
     * The accessor exposes only the block's pick-block stack, taken from its default state with
     * every argument null; that stack is what the provider looks up EMC for.
     */
    private static BlockAccessor lookAt(Block block) {
        return () -> block.defaultBlockState().getCloneItemStack(null, null, null, null);
    }

    @Test
    void aPricedBlockGetsOneLineWithItsEmc() {
        NeoForgeBoot.server();
        // Both blocks get a BlockItem, but only the ore's item is given a value, so the plain
        // block shows that a block with an item but no EMC adds no line.
        Block ore = new Block();
        Block plain = new Block();
        Item oreItem = new BlockItem(ore, new Item.Properties());
        new BlockItem(plain, new Item.Properties());
        EMCMappingHandler.emc.put(ItemInfo.fromStack(new ItemStack(oreItem)), 1_500_000L);

        // The providers are looked up for the ore block only; the same single provider is then
        // used for the plain block too.
        List<IBlockComponentProvider> providers = WailaClientRegistration.INSTANCE.getBlockProviders(ore);
        assertEquals(List.of(JadeDataProvider.INSTANCE), providers);
        List<Component> lines = new ArrayList<>();
        // lines is shared between the two calls, so staying empty here proves the plain block
        // added nothing.
        providers.get(0).appendTooltip(lines::add, lookAt(plain), null);
        assertTrue(lines.isEmpty());
        providers.get(0).appendTooltip(lines::add, lookAt(ore), null);
        // The ore adds one line whose text carries 1,500,000 shortened to 1.5M.
        assertEquals(List.of("tooltip.projectexa.jade.emc[1.5M]"), lines.stream().map(Component::getString).toList());
    }
}
