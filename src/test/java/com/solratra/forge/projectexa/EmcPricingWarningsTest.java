package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.gui.EmcPricingWarnings;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** The pricing screen's warning strip for a stack priced with its NBT. */
class EmcPricingWarningsTest {
    @Test
    void volatileNbtIsFlaggedUnlessThePriceIsAReset() {
        assertNotNull(ForgeBoot.SERVER);
        Item bag = Registry.register(BuiltInRegistries.ITEM, new ResourceLocation("pricing_test", "bag"), new Item(new Item.Properties()));
        ItemStack stack = new ItemStack(bag);
        stack.getOrCreateTag().putUUID("Owner", UUID.randomUUID());
        stack.getTag().putInt("Cooldown", 20);

        // No price typed yet (-1): the data scan still runs and reports both volatile keys.
        List<EmcPricingWarnings.Warning> warnings = EmcPricingWarnings.check(stack, -1L, false);
        assertEquals(1, warnings.size());
        EmcPricingWarnings.Warning warning = warnings.get(0);
        assertEquals(EmcPricingWarnings.Severity.WARNING, warning.severity());
        assertEquals("gui.projectexa.emc_pricing.warning.volatile", ((MutableComponent) warning.title()).getKey());
        String detail = warning.detail().getString();
        assertTrue(detail.contains("volatile.uuid") && detail.contains("(Owner)") && detail.contains("volatile.time"), detail);
        assertTrue(detail.contains("fallback.none"), detail);

        // A reset price is exact, so only the key length is checked.
        assertEquals(List.of(), EmcPricingWarnings.check(stack, 5L, true));
        assertEquals(List.of(), EmcPricingWarnings.check(new ItemStack(bag), 5L, false));
    }
}
