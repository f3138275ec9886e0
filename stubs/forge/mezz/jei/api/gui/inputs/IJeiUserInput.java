// Stand-in for JEI's IJeiUserInput: a key press or click JEI handles, possibly only simulated.
package mezz.jei.api.gui.inputs;

import com.mojang.blaze3d.platform.InputConstants;
import mezz.jei.api.runtime.IJeiKeyMapping;
import net.minecraft.client.KeyMapping;

public interface IJeiUserInput {
    InputConstants.Key getKey();
    boolean isSimulate();
    boolean is(KeyMapping keyMapping);
    boolean is(IJeiKeyMapping keyMapping);
}
