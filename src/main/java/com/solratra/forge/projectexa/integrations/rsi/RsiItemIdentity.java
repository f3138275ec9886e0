/*
 * Turns an RSI resource key into a one-item ItemStack of the registered item, applying the key's
 * identity tag when m_128456_ is false; non-item keys and ids missing from the Forge item registry
 * give ItemStack.f_41583_.
 */
package com.solratra.forge.projectexa.integrations.rsi;

import com.huanghuang.rsintegration.api.IntegrationResourceKey;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

final class RsiItemIdentity {
    private RsiItemIdentity() {}

    static ItemStack toStack(IntegrationResourceKey key) {
        if (key.kind() != IntegrationResourceKey.ResourceKind.ITEM) {
            return ItemStack.f_41583_;
        }
        Item item = ForgeRegistries.ITEMS.getValue(key.id());
        if (item == null) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = new ItemStack(item);
        CompoundTag tag = key.identity();
        if (!tag.m_128456_()) {
            stack.m_41751_(tag);
        }
        return stack;
    }
}
