// Stand-in for JEI's ClickableIngredientInternal: an ingredient shown in a screen area.
package mezz.jei.gui.input;

import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.runtime.IIngredientManager;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.world.item.ItemStack;

public class ClickableIngredientInternal<T> implements IClickableIngredientInternal<T> {
    private final ITypedIngredient<T> value;
    private final Rect2i area;
    public ClickableIngredientInternal(ITypedIngredient<T> value, Rect2i area) { this.value = value; this.area = area; }
    @Override public ItemStack getCheatItemStack(IIngredientManager ingredientManager) { return value.getItemStack().map(ItemStack::m_41777_).orElse(ItemStack.f_41583_); }
    @Override public boolean isMouseOver(double mouseX, double mouseY) { return area.m_110087_((int) mouseX, (int) mouseY); }
}
