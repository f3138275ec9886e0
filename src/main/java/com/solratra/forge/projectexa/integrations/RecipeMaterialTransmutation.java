package com.solratra.forge.projectexa.integrations;

import com.solratra.forge.projectexa.net.packets.to_server.PacketOpenArcaneTransmutationTablet;
import com.solratra.forge.projectexa.util.Util;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.IEMCProxy;
import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;

/**
 * Shared by the mod-recipe integrations: gives the player one item for each recipe ingredient the
 * inventory does not already cover, paying for it in EMC.
 */
public final class RecipeMaterialTransmutation {
    private RecipeMaterialTransmutation() {
    }

    /**
     * The ingredients of the recipe with this id, or an empty list when there is none or its type
     * is not recipeType.
     */
    public static List<Ingredient> ingredients(ServerPlayer player, ResourceLocation recipeType, ResourceLocation recipeId) {
        Recipe<?> recipe = player.m_9236_().m_7465_().m_44043_(recipeId).orElse(null);
        if (recipe == null || !recipeType.equals(BuiltInRegistries.RECIPE_TYPE.getKey(recipe.m_6671_()))) {
            return List.of();
        }
        return recipe.m_7527_();
    }

    public static void supply(ServerPlayer player, List<Ingredient> requests) {
        if (player.m_5833_() || requests.isEmpty() || !PacketOpenArcaneTransmutationTablet.hasTablet(player)) {
            return;
        }
        IKnowledgeProvider provider = Util.getKnowledgeProvider(player);
        if (provider == null) {
            return;
        }
        // Inventory items are counted on copies, so each one covers only one ingredient.
        List<ItemStack> existing = new ArrayList<>();
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            existing.add(player.m_150109_().m_8020_(i).m_41777_());
        }
        TransmutationInventory emc = new TransmutationInventory(player);
        for (Ingredient input : requests) {
            if (input == null || input.m_43947_() || reserveExisting(input, existing)) {
                continue;
            }
            // The cheapest known candidate with a positive EMC value is bought.
            ItemStack cheapest = ItemStack.f_41583_;
            long cheapestCost = Long.MAX_VALUE;
            for (ItemStack candidate : input.m_43908_()) {
                ItemStack stack = Util.cleanStack(candidate);
                if (stack.m_41619_() || !input.test(stack) || !provider.hasKnowledge(stack)) {
                    continue;
                }
                long value = IEMCProxy.INSTANCE.getValue(stack);
                if (value > 0 && value <= cheapestCost) {
                    cheapest = stack;
                    cheapestCost = value;
                }
            }
            BigInteger cost = BigInteger.valueOf(cheapestCost);
            // When EMC is short, only this ingredient is skipped.
            if (cheapest.m_41619_() || emc.getAvailableEmc().compareTo(cost) < 0) {
                continue;
            }
            emc.removeEmc(cost);
            Util.returnToInventory(player.m_150109_(), player, cheapest.m_255036_(1), true);
        }
        provider.syncEmc(player);
        player.m_150109_().m_6596_();
        player.f_36096_.m_38946_();
    }

    private static boolean reserveExisting(Ingredient input, List<ItemStack> items) {
        for (ItemStack stack : items) {
            if (!stack.m_41619_() && input.test(stack)) {
                stack.m_41774_(1);
                return true;
            }
        }
        return false;
    }
}
