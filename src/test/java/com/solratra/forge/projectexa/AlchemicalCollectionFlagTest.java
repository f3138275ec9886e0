/*
 * Checks how a server tick treats the collection-enabled tag on items in a player's inventory. An
 * enchanted tablet gains the flag as true, a stack already holding false keeps it, and an
 * unenchanted item gets no flag. The test then sets the first stack's flag to false and ticks
 * again, which shows that a value already present is not rewritten.
 */
package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.registries.Enchantments;
import com.solratra.forge.projectexa.registries.Items;
import com.solratra.forge.projectexa.util.TagNames;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class AlchemicalCollectionFlagTest {
    @Test
    void flagIsSetOnceAndAValueTurnedOffStaysOff() {
        ServerPlayer player = ForgeBoot.login("collector");
        ItemStack enchanted = new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get());
        enchanted.enchant(Enchantments.ALCHEMICAL_COLLECTION.get(), 1);
        // The copy carries the enchantment too, so it differs from the first stack only by the
        // explicit false written next.
        ItemStack turnedOff = enchanted.copy();
        turnedOff.getTag().putBoolean(TagNames.ALCHEMICAL_COLLECTION_ENABLED, false);
        ItemStack plain = new ItemStack(Items.PERSONAL_EMC_WAREHOUSE.get());
        player.getInventory().setItem(0, enchanted);
        player.getInventory().setItem(1, turnedOff);
        player.getInventory().setItem(2, plain);

        ForgeBoot.tick();
        assertTrue(enchanted.getTag().getBoolean(TagNames.ALCHEMICAL_COLLECTION_ENABLED));
        assertFalse(turnedOff.getTag().getBoolean(TagNames.ALCHEMICAL_COLLECTION_ENABLED));
        assertTrue(turnedOff.getTag().contains(TagNames.ALCHEMICAL_COLLECTION_ENABLED));
        assertFalse(plain.getTag() != null && plain.getTag().contains(TagNames.ALCHEMICAL_COLLECTION_ENABLED));

        enchanted.getTag().putBoolean(TagNames.ALCHEMICAL_COLLECTION_ENABLED, false);
        ForgeBoot.tick();
        assertFalse(enchanted.getTag().getBoolean(TagNames.ALCHEMICAL_COLLECTION_ENABLED));
    }
}
