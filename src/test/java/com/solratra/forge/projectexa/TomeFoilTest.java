package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import moze_intel.projecte.gameObjs.items.Tome;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class TomeFoilTest {
    @Test
    void theTomeAlwaysShinesUnlikeAPlainItem() {
        // TomeMixin, applied at start, makes every Tome stack foil, enchanted or not.
        assertTrue(new ItemStack(new Tome(new Item.Properties())).m_41790_());
        assertFalse(new ItemStack(new Item(new Item.Properties())).m_41790_());
    }
}
