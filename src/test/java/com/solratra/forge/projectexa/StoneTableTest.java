package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.gui.GUIStoneTable;
import com.solratra.forge.projectexa.registries.Items;
import com.solratra.forge.projectexa.util.Util;

import java.math.BigInteger;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** Using the stone table opens its screen, whose buttons burn a carried stack into EMC and learn it, then buy one back. */
class StoneTableTest {
    private static GUIStoneTable open(ServerPlayer player) {
        Items.STONE_TABLE.get().use(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        return assertInstanceOf(GUIStoneTable.class, Minecraft.m_91087_().f_91080_);
    }

    /** Picks up the stack in the table's first slots, which show the inventory from its slot 9 on; the window's corner is at (125, 30). */
    private static void pickUp(GUIStoneTable screen, int slot) {
        assertTrue(screen.m_6375_(125 + 8 + slot * 18 + 1, 30 + 98 + 1, 0));
    }

    @Test
    void usingItOpensTheTableWhoseButtonsBurnACarriedStackAndBuyOneBack() {
        ServerPlayer player = ForgeBoot.connect("mason2", 0);
        Item coal = ForgeBoot.item("table_coal", 8), dirt = new Item(new Item.Properties());
        IKnowledgeProvider knowledge = Util.getKnowledgeProvider(player);
        player.getInventory().setItem(0, new ItemStack(Items.STONE_TABLE.get()));
        player.getInventory().setItem(9, new ItemStack(coal, 5));
        player.getInventory().setItem(10, new ItemStack(dirt));
        try {
            GUIStoneTable screen = open(player);
            pickUp(screen, 0);
            // With shift held the whole carried stack burns.
            Screen.shiftDown = true;
            ForgeBoot.buttons("gui.projectexa.stone_table.burn").get(0).m_5691_();
            Screen.shiftDown = false;
            assertTrue(player.f_36096_.m_142621_().isEmpty());
            assertEquals(BigInteger.valueOf(40), knowledge.getEmc());
            assertTrue(knowledge.hasKnowledge(new ItemStack(coal)));

            // Opened again, the table offers the coal it learned.
            assertTrue(screen.m_7933_(256, 0, 0));
            open(player);
            ForgeBoot.buttons("test:table_coal").get(0).m_5691_();
            assertEquals(BigInteger.valueOf(32), knowledge.getEmc());
            assertEquals(1, player.getInventory().items.stream().filter(s -> s.is(coal)).mapToInt(ItemStack::getCount).sum());

            pickUp((GUIStoneTable) Minecraft.m_91087_().f_91080_, 1);
            ForgeBoot.buttons("gui.projectexa.stone_table.burn").get(0).m_5691_();
            assertTrue(player.f_36096_.m_142621_().is(dirt), "an item of no EMC is refused");
            assertEquals(BigInteger.valueOf(32), knowledge.getEmc());
        } finally {
            Screen.shiftDown = false;
            ForgeBoot.disconnect();
        }
    }
}
