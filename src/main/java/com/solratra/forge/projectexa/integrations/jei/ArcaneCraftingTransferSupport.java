/*
 * Plans how to fill up to nine recipe input slots from stacks the player holds, and the rest from
 * items bought with EMC. check gathers each slot's options, the cheapest known transmutable option
 * per slot and the EMC budget. It then builds a table of which slot sets the stored stacks can
 * cover, tops each set up with purchases in cheapest-first order, and keeps the plan that covers
 * the most slots at the least spend. The resulting Status is both the JEI transfer error and the
 * source of the stacks sent to the server.
 */
package com.solratra.forge.projectexa.integrations.jei;

import com.solratra.forge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.forge.projectexa.gui.container.slots.PXCraftingSlot;
import com.solratra.forge.projectexa.util.Util;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.capabilities.PECapabilities;
import moze_intel.projecte.api.capabilities.item.IItemEmcHolder;
import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

/** Works out which recipe inputs the player can supply from stored items or by transmuting with EMC. */
public final class ArcaneCraftingTransferSupport {
    private ArcaneCraftingTransferSupport() {}

    /**
     * Crafting variant: scans the tablet's PXCraftingSlot slots rather than the smithing slot
     * range.
     */
    public static Status check(IRecipeSlotsView slots, Player player, AbstractContainerMenu container) {
        return check(slots, player, container, false);
    }

    public static Status check(IRecipeSlotsView slots, Player player, AbstractContainerMenu container, boolean smithing) {
        List<IRecipeSlotView> inputViews = slots.getSlotViews(RecipeIngredientRole.INPUT);
        List<List<ItemStack>> required = new ArrayList<>(9);
        int preselected = 0;
        // Only the first nine inputs are planned, which keeps the bitmasks small; with nine slots
        // the sets table has 1 << 9 = 512 entries.
        int maxSlots = Math.min(inputViews.size(), 9);
        IKnowledgeProvider knowledge = Util.getKnowledgeProvider(player);
        // Without a knowledge provider nothing can be bought: the budget is zero and no
        // transmuteCost is ever set.
        BigInteger budget = knowledge == null ? BigInteger.ZERO : availableEmc(knowledge);
        BigInteger[] transmuteCost = new BigInteger[maxSlots];
        ItemStack[] transmutedStacks = new ItemStack[maxSlots];
        for (int i = 0; i < maxSlots; i++) {
            List<ItemStack> options = inputViews.get(i).getItemStacks()
                    .filter(itemStack -> !itemStack.m_41619_())
                    .map(Util::cleanStack)
                    .toList();
            required.add(options);
            // A slot with no options needs nothing, so its bit starts set in preselected; for
            // example, empty slots 1 and 3 give preselected 0b1010 = 10.
            if (options.isEmpty()) {
                preselected |= 1 << i;
                continue;
            }
            // pick the cheapest known option for transmuting this slot
            for (ItemStack option : options) {
                long emc = IEMCProxy.INSTANCE.getValue(option);
                // Only known options with positive EMC count, and only a strictly lower cost
                // replaces the current pick, so on a tie the first option is kept.
                if (knowledge != null && emc > 0 && knowledge.hasKnowledge(option) &&
                        (transmuteCost[i] == null || transmuteCost[i].compareTo(BigInteger.valueOf(emc)) > 0)) {
                    transmuteCost[i] = BigInteger.valueOf(emc);
                    transmutedStacks[i] = option;
                }
            }
        }

        List<ItemStack> stored = new ArrayList<>();
        // Every inventory slot is added, empty ones included; empty stacks are skipped later.
        int inventorySize = player.m_150109_().m_6643_();
        for (int i = 0; i < inventorySize; i++) {
            stored.add(player.m_150109_().m_8020_(i));
        }
        if (container instanceof ContainerArcaneTransmutationTablet) {
            // include materials already placed in the tablet's input slots
            for (Slot slot : container.f_38839_) {
                // Smithing reads the slots whose f_40219_ is 73, 74 or 75; crafting reads every
                // PXCraftingSlot.
                if (smithing ? (slot.f_40219_ >= 73 && slot.f_40219_ < 76) :
                        (slot instanceof PXCraftingSlot)) {
                    stored.add(slot.m_7993_());
                }
            }
        }

        // sets[mask] assigns stored stacks to the slots in mask, one unit per slot
        ItemStack[][] sets = new ItemStack[1 << maxSlots][];
        // At first only the preselected mask is reachable, with no stacks assigned; a null entry
        // marks a mask that no assignment has reached yet.
        sets[preselected] = new ItemStack[maxSlots];
        for (ItemStack stack : stored) {
            if (stack.m_41619_()) continue;
            ItemStack comparable = Util.cleanStack(stack);
            // candidates gets a bit for each slot whose options include this stack; a stack
            // matching slots 0 and 2 gives 0b101.
            int candidates = 0;
            for (int slot = 0; slot < maxSlots; slot++) {
                for (ItemStack option : required.get(slot)) {
                    if (Util.areStacksEqual(player.m_9236_().m_9598_(), option, comparable)) {
                        candidates |= 1 << slot;
                        break;
                    }
                }
            }
            if (candidates == 0) continue;
            // One unit fills at most one slot, so at most maxSlots units of a stack matter, and
            // each unit extends every reachable mask by one candidate slot.
            for (int copy = 0; copy < Math.min(stack.m_41613_(), maxSlots); copy++) {
                // Masks are walked downward, and a mask created in this pass is larger than the
                // current one and so already passed; this keeps one unit from filling two slots.
                for (int mask = sets.length - 1; mask >= 0; mask--) {
                    if (sets[mask] == null) continue;
                    for (int possible = candidates & ~mask; possible != 0; possible &= possible - 1) {
                        int bit = Integer.lowestOneBit(possible);
                        int complete = mask | bit;
                        // The first assignment that reaches a mask is kept, and later ones for the
                        // same mask are dropped.
                        if (sets[complete] == null) {
                            sets[complete] = sets[mask].clone();
                            sets[complete][Integer.numberOfTrailingZeros(bit)] = comparable;
                        }
                    }
                }
            }
        }

        // Slots are sorted cheapest first, and slots that cannot be bought (null cost) go last;
        // costs {64, null, 8} give the order 2, 0, 1.
        Integer[] paymentOrder = new Integer[maxSlots];
        Arrays.setAll(paymentOrder, index -> index);
        Arrays.sort(paymentOrder, Comparator
                .comparing((Integer index) -> transmuteCost[index], Comparator.nullsLast(Comparator.naturalOrder())));

        // Every reachable mask contains preselected and sets[preselected] is never null, so the
        // loop below sets chosenSpend at least once.
        int chosenMask = preselected;
        BigInteger chosenSpend = null;
        ItemStack[] chosenStacks = new ItemStack[maxSlots];
        // Each reachable mask buys its uncovered slots greedily while the budget lasts; with
        // budget 70 and uncovered slots costing 8 and 64, it buys the 8 (62 left), cannot afford
        // the 64, and covers one more slot.
        for (int mask = 0; mask < sets.length; mask++) {
            if (sets[mask] == null) continue;
            int complete = mask;
            BigInteger remaining = budget;
            ItemStack[] stacks = sets[mask].clone();
            for (int slot : paymentOrder) {
                if ((complete & (1 << slot)) == 0 && transmuteCost[slot] != null &&
                        remaining.compareTo(transmuteCost[slot]) >= 0) {
                    remaining = remaining.subtract(transmuteCost[slot]);
                    complete |= 1 << slot;
                    stacks[slot] = transmutedStacks[slot];
                }
            }
            BigInteger spend = budget.subtract(remaining);
            // prefer covering more slots, then spending less EMC
            if (chosenSpend == null || Integer.bitCount(complete) > Integer.bitCount(chosenMask) ||
                    (Integer.bitCount(complete) == Integer.bitCount(chosenMask) && spend.compareTo(chosenSpend) < 0)) {
                chosenMask = complete;
                chosenSpend = spend;
                chosenStacks = stacks;
            }
        }
        List<Integer> missing = new ArrayList<>();
        List<List<ItemStack>> recipe = new ArrayList<>(9);
        List<List<ItemStack>> affordable = new ArrayList<>(9);
        // Nine entries are always built; slots past maxSlots get empty options and an empty
        // planned stack.
        for (int i = 0; i < 9; i++) {
            List<ItemStack> options = i < maxSlots ? required.get(i) : List.of();
            ItemStack chosen = i < maxSlots ? chosenStacks[i] : null;
            // missing lists only real input slots that the chosen plan leaves uncovered.
            if (i < maxSlots && (chosenMask & (1 << i)) == 0) missing.add(i);
            // empty JEI slots stay empty in the recipe input
            recipe.add(options.isEmpty() ? List.of(ItemStack.f_41583_) : options);
            // affordable holds one planned stack per slot: a stored stack, a transmuted option, or
            // empty when nothing is planned.
            affordable.add(List.of(chosen == null ? ItemStack.f_41583_ : chosen));
        }
        return new Status(missing, recipe, affordable);
    }

    /**
     * Adds to the knowledge EMC pool the stored EMC of each EMC-holder item in the input-and-locks
     * handler, skipping slot 8 and counting negative stored values as zero.
     */
    private static BigInteger availableEmc(IKnowledgeProvider knowledge) {
        // include PE's item-held EMC, not just the player knowledge pool
        BigInteger total = knowledge.getEmc();
        IItemHandler handler = knowledge.getInputAndLocks();
        for (int slot = 0; slot < handler.getSlots(); slot++) {
            if (slot == 8) continue;
            ItemStack stack = handler.getStackInSlot(slot);
            if (stack.m_41619_()) continue;
            IItemEmcHolder holder = stack.getCapability(PECapabilities.EMC_HOLDER_ITEM_CAPABILITY).resolve().orElse(null);
            if (holder != null) {
                total = total.add(BigInteger.valueOf(Math.max(0, holder.getStoredEmc(stack))));
            }
        }
        return total;
    }

    /**
     * missing holds uncovered slot indices, recipe the full option list per slot, and
     * plannedRecipe the one-stack plan from check.
     */
    public record Status(List<Integer> missing, List<List<ItemStack>> recipe,
                         List<List<ItemStack>> plannedRecipe) implements IRecipeTransferError {
        public List<List<ItemStack>> recipe(boolean doLargeTransfer) {
            // The planned stacks are sent only when nothing is missing and this is not a large
            // transfer; otherwise the full option lists are sent.
            return !doLargeTransfer && missing.isEmpty() ? plannedRecipe : recipe;
        }

        public boolean canTransfer() {
            // With missing slots, a transfer is allowed only while Shift is held.
            return missing.isEmpty() || Screen.m_96638_();
        }

        @Override
        public Type getType() {
            // COSMETIC keeps the JEI transfer usable, so missing slots can still be forced with
            // Shift; USER_FACING marks the transfer as blocked.
            return canTransfer() ? Type.COSMETIC : Type.USER_FACING;
        }

        public int getButtonHighlightColor() {
            return 0;
        }

        public int getMissingCountHint() {
            return missing.size();
        }

        /**
         * The second tooltip line is green when every slot is covered and grey, using the force
         * key, otherwise.
         */
        public List<Component> getTooltip() {
            List<Component> lines = new ArrayList<>();
            lines.add(Component.m_237115_("jei.projectexa.transfer.to_arcane_transmutation_table"));
            if (missing.isEmpty()) {
                lines.add(Component.m_237115_("jei.projectexa.transfer.materials_ready").m_130940_(ChatFormatting.GREEN));
            } else {
                lines.add(Component.m_237115_("jei.projectexa.transfer.force").m_130940_(ChatFormatting.GRAY));
            }
            return lines;
        }

        public void getTooltip(ITooltipBuilder tooltip) {
            getTooltip().forEach(tooltip::add);
        }

        public void showError(GuiGraphics guiGraphics, int mouseX, int mouseY, IRecipeSlotsView recipeSlotsView,
                              int recipeX, int recipeY) {
            // The translate by recipeX and recipeY, wrapped in the paired pose calls, puts the
            // highlights on the recipe layout and leaves the caller's transform as it was.
            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_252880_(recipeX, recipeY, 0.0F);
            List<IRecipeSlotView> slots = recipeSlotsView.getSlotViews(RecipeIngredientRole.INPUT);
            for (int slot : missing) {
                // Each missing slot that exists among the view's inputs is tinted translucent red.
                if (slot < slots.size()) slots.get(slot).drawHighlight(guiGraphics, 0x66ff0000);
            }
            guiGraphics.m_280168_().m_85849_();
        }
    }
}
