/*
 * For each requested ingredient, uses one item the player already holds if one matches, otherwise
 * buys one unit of the cheapest matching item the player has learned, paying its EMC value. Held
 * items are counted on copies, and purchased items are not added to them. EMC sync, inventory
 * change marking and menu broadcast happen once after the whole list.
 */
package com.solratra.neoforge.projectexa.integrations;

import com.solratra.neoforge.projectexa.util.ArcaneTabletAccess;
import com.solratra.neoforge.projectexa.util.Util;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.IEMCProxy;
import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public final class RecipeMaterialTransmutation {
    /**
     * Request lists longer than this are ignored entirely, not truncated.
     */
    public static final int MAX_MATERIALS = 4096;

    private RecipeMaterialTransmutation() {}

    public static void supply(ServerPlayer player, List<Ingredient> requests) {
        if (!player.server.isSameThread() || player.isSpectator()
            || !ArcaneTabletAccess.hasTablet(player)) return;
        if (requests == null || requests.isEmpty() || requests.size() > MAX_MATERIALS) return;
        IKnowledgeProvider provider = Util.getKnowledgeProvider(player);
        if (provider == null) return;

        // Existing inventory items are counted on copies so each one covers only one ingredient.
        List<ItemStack> existing = new ArrayList<>(player.getInventory().getContainerSize());
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            // Copies let reserveExisting shrink counts without touching the real inventory.
            existing.add(player.getInventory().getItem(i).copy());
        }
        TransmutationInventory emc = new TransmutationInventory(player);
        for (Ingredient input : requests) {
            if (input == null || input.isEmpty() || reserveExisting(input, existing)) continue;
            ItemStack cheapest = ItemStack.EMPTY;
            long cheapestCost = Long.MAX_VALUE;
            for (ItemStack candidate : input.getItems()) {
                ItemStack stack = Util.cleanStack(candidate);
                if (stack.isEmpty() || !input.test(stack) || !provider.hasKnowledge(stack)) continue;
                long value = IEMCProxy.INSTANCE.getValue(stack);
                // Items with no EMC value are skipped, and <= means ties go to the later
                // candidate: two candidates both worth 8 leave the second one chosen.
                if (value > 0 && value <= cheapestCost) {
                    cheapest = stack;
                    cheapestCost = value;
                }
            }
            if (cheapest.isEmpty()) continue;
            var cost = BigInteger.valueOf(cheapestCost);
            // Too little EMC skips only this ingredient; later, cheaper ones may still be bought.
            if (emc.getAvailableEmc().compareTo(cost) < 0) continue;
            emc.removeEmc(cost);
            // Each ingredient receives exactly one unit, whatever size the matching stack had.
            Util.returnToInventory(player.getInventory(), player, cheapest.copyWithCount(1), true);
        }
        provider.syncEmc(player);
        player.getInventory().setChanged();
        player.containerMenu.broadcastChanges();
    }

    private static boolean reserveExisting(Ingredient input, List<ItemStack> items) {
        for (ItemStack stack : items) {
            if (stack.isEmpty() || !input.test(stack)) continue;
            // Takes one unit from the first matching copy, so a stack of 3 covers at most three
            // ingredients.
            stack.shrink(1);
            return true;
        }
        return false;
    }
}
