// Stand-in for JEI's SameElementInputHandler: passes a later input on only while the mouse is still over the same element.
package mezz.jei.gui.input.handlers;

import java.util.Optional;
import mezz.jei.common.input.IInternalKeyMappings;
import mezz.jei.gui.input.IMouseOverable;
import mezz.jei.gui.input.IUserInputHandler;
import mezz.jei.gui.input.UserInput;
import net.minecraft.client.gui.screens.Screen;

public class SameElementInputHandler implements IUserInputHandler {
    private final IUserInputHandler inputHandler;
    private final IMouseOverable element;
    public SameElementInputHandler(IUserInputHandler inputHandler, IMouseOverable element) { this.inputHandler = inputHandler; this.element = element; }
    @Override public Optional<IUserInputHandler> handleUserInput(Screen screen, UserInput input, IInternalKeyMappings keyBindings) { return element.isMouseOver(input.getMouseX(), input.getMouseY()) ? inputHandler.handleUserInput(screen, input, keyBindings) : Optional.empty(); }
}
