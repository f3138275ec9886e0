/*
 * Handles JEI transfers for every container and the given recipe type by requesting material
 * transmutation rather than moving items. A real transfer sends a
 * PacketRecipeMaterialTransmutation with the category, the recipe id and a one-count context item,
 * and returns null. A check-only call returns a cosmetic error that tints each material slot by
 * status. A slot is green when inventory stacks cover it and yellow when affordable EMC covers it.
 * Otherwise it is red. Players without the tablet, and recipes with no id or no materials, get an
 * internal error. Ars Nouveau and Goety categories adjust the material list first.
 */
package com.solratra.neoforge.projectexa.integrations.jei;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketRecipeMaterialTransmutation;
import com.solratra.neoforge.projectexa.util.ArcaneTabletAccess;
import com.solratra.neoforge.projectexa.util.Util;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.capabilities.PECapabilities;
import moze_intel.projecte.api.capabilities.item.IItemEmcHolder;
import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

public final class ModRecipeMaterialTransferHandler implements IRecipeTransferHandler<AbstractContainerMenu, Object> {
    private final RecipeType<Object> type;

    public ModRecipeMaterialTransferHandler(RecipeType<?> type) {
        // Unchecked cast; the type is only handed back to JEI.
        this.type = (RecipeType<Object>) type;
    }

    @Override
    public Class<? extends AbstractContainerMenu> getContainerClass() {
        // The base menu class with no menu type makes the handler apply to any open container.
        return AbstractContainerMenu.class;
    }

    @Override
    public Optional<MenuType<AbstractContainerMenu>> getMenuType() {
        return Optional.empty();
    }

    @Override
    public RecipeType<Object> getRecipeType() {
        return type;
    }


    /**
     * JEI hides the transfer button for INTERNAL errors, so this is returned whenever no transfer
     * can be offered.
     */
    private static final IRecipeTransferError HIDDEN = () -> IRecipeTransferError.Type.INTERNAL;

    @Override
    public @Nullable IRecipeTransferError transferRecipe(AbstractContainerMenu menu, Object recipe, IRecipeSlotsView slots, Player player, boolean transferAll, boolean doTransfer) {
        if (!ArcaneTabletAccess.hasTablet(player)) return HIDDEN;

        ResourceLocation category = type.getUid();
        List<IRecipeSlotView> materials = new ArrayList<>(slots.getSlotViews(RecipeIngredientRole.INPUT));
        if ("ars_nouveau".equals(category.getNamespace())
                && ("enchantment".equals(category.getPath()) || "armor_upgrade".equals(category.getPath()))
                && !materials.isEmpty()) {
            // The first input of these Ars Nouveau categories is not treated as a material.
            materials.remove(0);
        }
        // The context item is the first remaining material's shown stack, or empty when there are
        // none.
        ItemStack contextItem = materials.isEmpty() ? ItemStack.EMPTY : representative(materials.get(0));
        ResourceLocation id = recipeId(recipe);

        if ("goety".equals(category.getNamespace()) && "brewing".equals(category.getPath())) {
            // Brewing is sent under a builtin id, with the last catalyst as its added material.
            List<IRecipeSlotView> catalysts = slots.getSlotViews(RecipeIngredientRole.CATALYST);
            if (catalysts.isEmpty()) return HIDDEN;
            materials.add(catalysts.get(catalysts.size() - 1));
            contextItem = representative(catalysts.get(catalysts.size() - 1));
            id = Main.rl("builtin_brewing");
        } else if ("goety".equals(category.getNamespace()) && "cauldron".equals(category.getPath())) {
            // Cauldron recipes may also need the catalyst matching their "take with" ingredient.
            addCauldronTakeWith(recipe, slots, materials);
        }

        // Without an id or any material there is nothing to request.
        if (id == null || materials.isEmpty()) return HIDDEN;
        if (doTransfer) {
            PacketDistributor.sendToServer(new PacketRecipeMaterialTransmutation(category, id, contextItem.copyWithCount(1)));
            return null;
        }
        // When only asked for availability, the cosmetic result keeps the button usable while
        // painting per-slot status.
        return new StatusRenderer(materials, classify(materials, player));
    }

    private static ItemStack representative(IRecipeSlotView slot) {
        // Prefers the stack JEI currently displays in the slot, then the slot's first option, then
        // empty.
        return slot.getDisplayedItemStack().orElseGet(() -> slot.getItemStacks().findFirst().orElse(ItemStack.EMPTY));
    }

    private static void addCauldronTakeWith(Object recipe, IRecipeSlotsView slots, List<IRecipeSlotView> materials) {
        // Unwraps RecipeHolder so reflection looks for getTakeWith on the recipe itself.
        Object value = recipe instanceof RecipeHolder<?> holder ? holder.value() : recipe;
        try {
            Object takeWith = value.getClass().getMethod("getTakeWith").invoke(value);
            if (takeWith instanceof Ingredient ingredient && !ingredient.isEmpty()) {
                // When several catalysts match the ingredient, the last one is added.
                List<IRecipeSlotView> matching = slots.getSlotViews(RecipeIngredientRole.CATALYST).stream()
                        .filter(slot -> slot.getItemStacks().anyMatch(ingredient))
                        .toList();
                if (!matching.isEmpty()) materials.add(matching.get(matching.size() - 1));
            }
        } catch (ReflectiveOperationException | LinkageError ignored) {
            // Leave the materials untouched when the recipe exposes no readable "take with" ingredient.
        }
    }

    /**
     * Tries the holder's id, then a public getId returning a ResourceLocation, then scans client
     * recipes for a holder whose value is this same object; null if none applies.
     */
    private static @Nullable ResourceLocation recipeId(Object recipe) {
        if (recipe instanceof RecipeHolder<?> holder) return holder.id();
        try {
            Object id = recipe.getClass().getMethod("getId").invoke(recipe);
            if (id instanceof ResourceLocation location) return location;
        } catch (ReflectiveOperationException | LinkageError ignored) {
        }
        ClientLevel level = Minecraft.getInstance().level;
        if (level != null) {
            for (RecipeHolder<?> holder : level.getRecipeManager().getRecipes()) {
                if (holder.value() == recipe) return holder.id();
            }
        }
        return null;
    }

    private static List<Status> classify(List<IRecipeSlotView> slots, Player player) {
        // Uses copies of all inventory stacks so counts can be used up across material slots; two
        // slots needing the same item cannot both claim one stack, and the real inventory is
        // untouched.
        List<ItemStack> reserved = new ArrayList<>();
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            reserved.add(player.getInventory().getItem(i).copy());
        }
        IKnowledgeProvider provider = Util.getKnowledgeProvider(player);
        // The budget is stored EMC plus the EMC held by items in the provider's input-and-lock
        // slots, negative values counted as zero.
        BigInteger budget = provider == null ? BigInteger.ZERO : provider.getEmc();
        if (provider != null) {
            IItemHandler holders = provider.getInputAndLocks();
            for (int i = 0; i < holders.getSlots(); i++) {
                ItemStack stack = holders.getStackInSlot(i);
                IItemEmcHolder holder = stack.getCapability(PECapabilities.EMC_HOLDER_ITEM_CAPABILITY);
                if (holder != null) budget = budget.add(BigInteger.valueOf(Math.max(0L, holder.getStoredEmc(stack))));
            }
        }

        List<Status> result = new ArrayList<>();
        for (IRecipeSlotView slot : slots) {
            List<ItemStack> options = slot.getItemStacks().filter(stack -> !stack.isEmpty()).toList();
            if (options.isEmpty()) { result.add(Status.NONE); continue; }
            // The need is the displayed count, at least 1. Example: a slot showing 3 iron with
            // owned stacks of 2 and 5 iron empties the 2 and takes 1 from the 5; missing reaches
            // 0, so the slot is PRESENT.
            int missing = Math.max(1, representative(slot).getCount());
            for (ItemStack owned : reserved) {
                if (owned.isEmpty()) continue;
                boolean match = options.stream().anyMatch(option -> Util.areStacksEqual(
                        player.registryAccess(), Util.cleanStack(option), Util.cleanStack(owned)));
                if (!match) continue;
                int used = Math.min(missing, owned.getCount());
                owned.shrink(used);
                missing -= used;
                if (missing == 0) break;
            }
            if (missing == 0) { result.add(Status.PRESENT); continue; }

            // Any shortfall is priced at the cheapest known option with positive EMC value;
            // Long.MAX_VALUE means none qualified.
            long cheapest = Long.MAX_VALUE;
            if (provider != null) {
                for (ItemStack option : options) {
                    ItemStack clean = Util.cleanStack(option);
                    long value = clean.isEmpty() ? 0L : IEMCProxy.INSTANCE.getValue(clean);
                    if (value <= 0L || !provider.hasKnowledge(clean)) continue;
                    cheapest = Math.min(cheapest, value);
                }
            }
            // BigInteger avoids overflow. Example: a cheapest value of 256 with 2 missing costs
            // 512, which must fit the remaining budget. That cost is then subtracted, so later
            // slots compete for what is left.
            BigInteger cost = BigInteger.valueOf(cheapest).multiply(BigInteger.valueOf(missing));
            if (cheapest != Long.MAX_VALUE && budget.compareTo(cost) >= 0) {
                result.add(Status.TRANSMUTABLE);
                budget = budget.subtract(cost);
            } else result.add(Status.UNAVAILABLE);
        }
        return result;
    }

    private enum Status {
        /**
         * Colours are ARGB with alpha 0x66; NONE slots are not drawn.
         */
        NONE(0), PRESENT(0x66_00_FF_00), TRANSMUTABLE(0x66_FF_FF_00), UNAVAILABLE(0x66_FF_00_00);

        final int color;
        Status(int color) { this.color = color; }
    }

    /**
     * Slots and statuses share an order and are paired by index when drawing.
     */
    private record StatusRenderer(List<IRecipeSlotView> slots, List<Status> statuses) implements IRecipeTransferError {
        @Override
        public Type getType() {
            // COSMETIC keeps the transfer button active while the highlights show.
            return Type.COSMETIC;
        }

        @Override
        public int getButtonHighlightColor() {
            return 0;
        }

        @Override
        public void showError(GuiGraphics graphics, int mouseX, int mouseY, IRecipeSlotsView view, int recipeX, int recipeY) {
            graphics.pose().pushPose();
            // Highlights are drawn relative to the recipe origin, so the pose moves there and is
            // restored afterwards.
            graphics.pose().translate(recipeX, recipeY, 0.0F);
            for (int i = 0; i < slots.size(); i++) {
                if (statuses.get(i) != Status.NONE) {
                    slots.get(i).drawHighlight(graphics, statuses.get(i).color);
                }
            }
            graphics.pose().popPose();
        }

        @Override
        public List<Component> getTooltip() {
            return List.of(Component.translatable("jei.projectexa.transfer.materials_only"));
        }
    }
}
