// Stand-in for JEI's RecipesGui: the recipe screen and the screen it was opened over, whose menu recipe transfers target; shows recipes one under another, each with a "+" button whose state the transfer handler gives.
package mezz.jei.gui.recipes;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import mezz.jei.api.gui.IRecipeLayoutDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.common.Internal;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

public class RecipesGui extends Screen {
    private final Screen parentScreen;
    private final List<RecipeTransferButtonController> transferButtons = new ArrayList<>();
    public RecipesGui(Screen parentScreen) { super(Component.m_237115_("jei.title")); this.parentScreen = parentScreen; }
    public AbstractContainerMenu getParentContainerMenu() { return parentScreen instanceof AbstractContainerScreen<?> screen ? screen.m_6262_() : null; }
    public AbstractContainerScreen<?> getParentContainerScreen() { return parentScreen instanceof AbstractContainerScreen<?> screen ? screen : null; }
    public <T> void showRecipes(IRecipeCategory<T> category, List<T> recipes) {
        transferButtons.clear();
        AbstractContainerMenu menu = getParentContainerMenu();
        IRecipeTransferError hidden = () -> IRecipeTransferError.Type.INTERNAL;
        IRecipeLayoutDrawable<T> layout = () -> category;
        for (T recipe : recipes) {
            // Slots come straight from the recipe's ingredients, all as inputs; JEI builds them
            // from the category's layout of the recipe.
            IRecipeSlotsView slots = () -> recipe instanceof Recipe<?> r ? r.m_7527_().stream().<IRecipeSlotView>map(i -> new IRecipeSlotView() {
                @Override public Stream<ItemStack> getItemStacks() { return Stream.of(i.m_43908_()); }
                @Override public RecipeIngredientRole getRole() { return RecipeIngredientRole.INPUT; }
            }).toList() : List.of();
            IRecipeTransferError error = menu == null ? hidden : Internal.getJeiRuntime().getRecipeTransferManager().getRecipeTransferHandler(menu, category)
                    .map(h -> h.transferRecipe(menu, recipe, slots, Minecraft.m_91087_().f_91074_, false, false)).orElse(hidden);
            transferButtons.add(new RecipeTransferButtonController(layout, error, null));
        }
    }
    @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // Buttons sit at fixed spots and draw only the cosmetic tint, without icon or recipes; JEI
        // draws each recipe with its button beside it.
        for (int i = 0; i < transferButtons.size(); i++) transferButtons.get(i).drawExtras(graphics, new Rect2i(f_96543_ / 2 + 70, 40 + 60 * i, 13, 13), mouseX, mouseY, partialTick);
    }
}
