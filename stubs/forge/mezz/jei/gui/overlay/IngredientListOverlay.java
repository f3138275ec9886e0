// Stand-in for JEI's IngredientListOverlay: the ingredient list; keeps the ingredient the mouse is over.
package mezz.jei.gui.overlay;

import java.util.Optional;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.runtime.IIngredientListOverlay;

public class IngredientListOverlay implements IIngredientListOverlay {
    public ITypedIngredient<?> underMouse;
    @Override public Optional<ITypedIngredient<?>> getIngredientUnderMouse() { return Optional.ofNullable(underMouse); }
}
