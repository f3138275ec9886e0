// Stand-in for Beyond Dimensions' AutoRefillResultSlot: the terminal's crafting result slot, holding what its grid crafts and the recipe used, and taking nothing in; a take uses one of each input and refills an input it empties from network storage.
package com.wintercogs.beyonddimensions.common.menu.widget.slot;

import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;
import com.wintercogs.beyonddimensions.common.menu.widget.CraftingWidget;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;

public class AutoRefillResultSlot extends Slot {
    private final ResultContainer resultSlots;
    private final CraftingWidget crafting;
    private final Player player;
    public AutoRefillResultSlot(Player player, CraftingWidget crafting, ResultContainer resultSlots, int x, int y) { super(resultSlots, 0, x, y); this.player = player; this.crafting = crafting; this.resultSlots = resultSlots; }
    @Override public ItemStack getItem() {
        CraftingInput input = CraftingInput.of(3, 3, crafting.inputSlots().stream().map(Slot::getItem).toList());
        RecipeHolder<CraftingRecipe> recipe = player.level().getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, player.level()).orElse(null);
        resultSlots.setRecipeUsed(recipe);
        resultSlots.setItem(0, recipe == null ? ItemStack.EMPTY : recipe.value().assemble(input, player.registryAccess()));
        return super.getItem();
    }
    @Override public boolean mayPlace(ItemStack stack) { return false; }
    @Override public void onTake(Player player, ItemStack stack) {
        for (Slot input : crafting.inputSlots()) {
            ItemStack used = input.getItem();
            if (used.isEmpty()) continue;
            input.set(used.copyWithCount(used.getCount() - 1));
            if (!input.hasItem()) input.set(used.copyWithCount((int) crafting.storage().extract(new ItemStackKey(used), 1, false, false).amount()));
        }
        super.onTake(player, stack);
    }
}
