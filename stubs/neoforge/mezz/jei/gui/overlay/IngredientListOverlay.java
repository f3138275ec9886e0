// Stand-in for JEI's IngredientListOverlay: the ingredient list; keeps the ingredient the mouse is over and whether its search field has focus.
package mezz.jei.gui.overlay;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.runtime.IIngredientListOverlay;

public class IngredientListOverlay implements IIngredientListOverlay {
    private Object hovered;
    private boolean keyboardFocus;
    public void setHovered(Object ingredient) { hovered = ingredient; }
    @Override public boolean hasKeyboardFocus() { return keyboardFocus; }
    @Override public <T> T getIngredientUnderMouse(IIngredientType<T> type) { return type.getIngredientClass().isInstance(hovered) ? type.getIngredientClass().cast(hovered) : null; }
}
