/*
 * Checks the alchemical collection enchantment. With it on the held tool, breaking a block keeps
 * priced drops out of the level, and their EMC is credited once, on the next server tick. Unpriced
 * drops still join the level, and a tool whose enabled flag is off keeps nothing.
 */
package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.registries.Enchantments;
import com.solratra.forge.projectexa.util.TagNames;
import com.solratra.forge.projectexa.util.Util;

import java.math.BigInteger;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.BlockEvent;
import org.junit.jupiter.api.Test;

class AlchemicalCollectionCollectorTest {
    /** Breaks a block the way the server does: the break event, then its drops join the level. Returns the drops kept out. */
    private static int breakBlock(ServerPlayer player, ItemStack... drops) {
        ServerLevel level = ForgeBoot.SERVER.overworld();
        BlockPos pos = new BlockPos(4, 70, -3);
        // The break event is posted before any drop joins, so the collector sees who broke the
        // block before it judges the drops.
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.m_8055_(pos), player));
        int kept = 0;
        for (ItemStack drop : drops) {
            EntityJoinLevelEvent join = new EntityJoinLevelEvent(new ItemEntity(level, 4.5, 70.4, -2.6, drop), level);
            MinecraftForge.EVENT_BUS.post(join);
            // A cancelled join means the drop was kept out of the level, so it counts as
            // collected.
            if (join.isCanceled()) kept++;
        }
        return kept;
    }

    @Test
    void enabledToolTurnsPricedDropsIntoEmcOnce() {
        ServerPlayer player = ForgeBoot.login("collecting");
        ItemInfo bottle = ItemInfo.fromStack(new ItemStack(Items.GLASS_BOTTLE));
        // Only the bottle is priced, so of the two drops below only the bottle stack is expected
        // to be kept.
        EMCMappingHandler.emc.put(bottle, 8L);
        try {
            // The enchanted smithing table stack serves as the held tool.
            ItemStack tool = new ItemStack(Items.SMITHING_TABLE);
            tool.enchant(Enchantments.ALCHEMICAL_COLLECTION.get(), 1);
            player.getInventory().setItem(player.getInventory().f_35977_, tool);
            ForgeBoot.tick();

            assertEquals(1, breakBlock(player, new ItemStack(Items.GLASS_BOTTLE, 3), new ItemStack(Items.SMITHING_TABLE)));
            // The balance is still zero right after the break, because the credit waits for the
            // next tick.
            assertEquals(BigInteger.ZERO, Util.getKnowledgeProvider(player).getEmc());
            ForgeBoot.tick();
            // Three bottles at 8 EMC each give 3 × 8 = 24.
            assertEquals(BigInteger.valueOf(24), Util.getKnowledgeProvider(player).getEmc());
            ForgeBoot.tick();
            // A second tick adds nothing, so each collected drop is credited only once.
            assertEquals(BigInteger.valueOf(24), Util.getKnowledgeProvider(player).getEmc());

            // Setting the flag to false turns collection off while the enchantment stays on the
            // tool.
            tool.getTag().putBoolean(TagNames.ALCHEMICAL_COLLECTION_ENABLED, false);
            assertEquals(0, breakBlock(player, new ItemStack(Items.GLASS_BOTTLE, 3)));
            ForgeBoot.tick();
            assertEquals(BigInteger.valueOf(24), Util.getKnowledgeProvider(player).getEmc());
        } finally {
            // Removes the bottle's price so other tests see the mapping as it was.
            EMCMappingHandler.emc.remove(bottle);
        }
    }
}
