// Stand-in for JEI's IUserInputHandler: handles an input and returns the handler that took it.
package mezz.jei.gui.input;

import java.util.Optional;
import mezz.jei.common.input.IInternalKeyMappings;
import net.minecraft.client.gui.screens.Screen;

public interface IUserInputHandler {
    Optional<IUserInputHandler> handleUserInput(Screen screen, UserInput input, IInternalKeyMappings keyBindings);
}
