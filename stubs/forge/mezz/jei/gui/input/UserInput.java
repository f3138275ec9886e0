// Stand-in for JEI's UserInput: a key or mouse input at a mouse position, simulated or executed.
package mezz.jei.gui.input;

import com.mojang.blaze3d.platform.InputConstants;
import mezz.jei.api.gui.inputs.IJeiUserInput;
import mezz.jei.api.runtime.IJeiKeyMapping;
import net.minecraft.client.KeyMapping;

public class UserInput implements IJeiUserInput {
    public enum InputType { SIMULATE, EXECUTE }
    private final InputConstants.Key key;
    private final double mouseX, mouseY;
    private final InputType inputType;
    /**
     * The modifiers argument is dropped here, while JEI's UserInput keeps it.
     */
    public UserInput(InputConstants.Key key, double mouseX, double mouseY, int modifiers, InputType inputType) { this.key = key; this.mouseX = mouseX; this.mouseY = mouseY; this.inputType = inputType; }
    public InputType getInputType() { return inputType; }
    @Override public InputConstants.Key getKey() { return key; }
    public double getMouseX() { return mouseX; }
    public double getMouseY() { return mouseY; }
    @Override public boolean isSimulate() { return inputType == InputType.SIMULATE; }
    @Override public boolean is(KeyMapping keyMapping) { return keyMapping.isActiveAndMatches(key); }
    @Override public boolean is(IJeiKeyMapping keyMapping) { return keyMapping.isActiveAndMatches(key); }
}
