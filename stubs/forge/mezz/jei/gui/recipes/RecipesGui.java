// Stand-in for JEI's RecipesGui: the recipe screen and the screen it was opened over, whose menu recipe transfers target.
package mezz.jei.gui.recipes;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class RecipesGui extends Screen {
    private final Screen parentScreen;
    public RecipesGui(Screen parentScreen) { super(Component.m_237115_("jei.title")); this.parentScreen = parentScreen; }
    public AbstractContainerMenu getParentContainerMenu() { return parentScreen instanceof AbstractContainerScreen<?> screen ? screen.m_6262_() : null; }
    public AbstractContainerScreen<?> getParentContainerScreen() { return parentScreen instanceof AbstractContainerScreen<?> screen ? screen : null; }
}
