// Stand-in for JEI's IJeiKeyMapping: a JEI key binding.
package mezz.jei.api.runtime;

import com.mojang.blaze3d.platform.InputConstants;

public interface IJeiKeyMapping {
    boolean isActiveAndMatches(InputConstants.Key key);
}
