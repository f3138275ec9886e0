// Stand-in for JEI's RecipesGui: the recipe screen for a focus and the screen it was opened over, whose menu recipe transfers target.
package mezz.jei.gui.recipes;

import mezz.jei.api.recipe.IFocus;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class RecipesGui extends Screen {
    private Screen parentScreen;
    public RecipesGui(Screen parentScreen, IFocus<?> focus) { super(Component.translatable("jei.title")); this.parentScreen = parentScreen; }
    public AbstractContainerMenu getParentContainerMenu() { return parentScreen instanceof AbstractContainerScreen<?> screen ? screen.getMenu() : null; }
    public AbstractContainerScreen<?> getParentContainerScreen() { return parentScreen instanceof AbstractContainerScreen<?> screen ? screen : null; }
}
