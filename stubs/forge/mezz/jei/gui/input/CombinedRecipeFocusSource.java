// Stand-in for JEI's CombinedRecipeFocusSource: the clickable ingredients JEI draws over a screen.
package mezz.jei.gui.input;

import java.util.List;
import java.util.stream.Stream;
import mezz.jei.common.input.IInternalKeyMappings;

public class CombinedRecipeFocusSource {
    private final List<IClickableIngredientInternal<?>> ingredients;
    /**
     * A fixed list; JEI's class asks each of its sources.
     */
    public CombinedRecipeFocusSource(List<IClickableIngredientInternal<?>> ingredients) { this.ingredients = ingredients; }
    public Stream<IClickableIngredientInternal<?>> getIngredientUnderMouse(UserInput input, IInternalKeyMappings keyBindings) { return ingredients.stream().filter(i -> i.isMouseOver(input.getMouseX(), input.getMouseY())); }
}
