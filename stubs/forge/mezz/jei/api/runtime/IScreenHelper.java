// Stand-in for JEI's IScreenHelper: asks the registered screen handlers about a screen.
package mezz.jei.api.runtime;

import java.util.stream.Stream;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.Rect2i;

public interface IScreenHelper {
    Stream<Rect2i> getGuiExclusionAreas(Screen screen);
}
