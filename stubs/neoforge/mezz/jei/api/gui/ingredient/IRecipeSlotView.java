// Stand-in for JEI's IRecipeSlotView: one shown recipe slot with its ingredients.
package mezz.jei.api.gui.ingredient;

import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotView {
    Stream<ItemStack> getItemStacks();
    Optional<ItemStack> getDisplayedItemStack();
    void drawHighlight(GuiGraphics guiGraphics, int color);
}
