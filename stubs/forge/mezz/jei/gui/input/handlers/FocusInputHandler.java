// Stand-in for JEI's FocusInputHandler: in cheat mode, a cheat key over an ingredient gives one of it, or a full stack, through CommandUtil.
package mezz.jei.gui.input.handlers;

import java.util.Optional;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.common.config.IClientToggleState;
import mezz.jei.common.input.IInternalKeyMappings;
import mezz.jei.gui.input.CombinedRecipeFocusSource;
import mezz.jei.gui.input.IUserInputHandler;
import mezz.jei.gui.input.UserInput;
import mezz.jei.gui.util.CommandUtil;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;

public class FocusInputHandler implements IUserInputHandler {
    private final CombinedRecipeFocusSource focusSource;
    private final IIngredientManager ingredientManager;
    private final IClientToggleState toggleState;
    private final CommandUtil commandUtil;
    public FocusInputHandler(CombinedRecipeFocusSource focusSource, IIngredientManager ingredientManager, IClientToggleState toggleState, CommandUtil commandUtil) { this.focusSource = focusSource; this.ingredientManager = ingredientManager; this.toggleState = toggleState; this.commandUtil = commandUtil; }
    /**
     * Only cheat keys are handled here; JEI's handler also shows recipes and uses of the
     * ingredient under the mouse.
     */
    @Override public Optional<IUserInputHandler> handleUserInput(Screen screen, UserInput input, IInternalKeyMappings keyBindings) {
        boolean one = input.is(keyBindings.getCheatOneItem());
        if (!toggleState.isCheatItemsEnabled() || !one && !input.is(keyBindings.getCheatItemStack())) return Optional.empty();
        return focusSource.getIngredientUnderMouse(input, keyBindings).findFirst().map(clicked -> {
            if (!input.isSimulate()) { ItemStack stack = clicked.getCheatItemStack(ingredientManager); commandUtil.giveStack(stack, one ? 1 : stack.m_41741_()); }
            return new SameElementInputHandler(this, clicked::isMouseOver);
        });
    }
}
