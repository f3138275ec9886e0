// Stand-in for JEI's IJeiKeyMapping: a JEI key binding, active only while its condition holds.
package mezz.jei.api.runtime;

import com.mojang.blaze3d.platform.InputConstants;

public interface IJeiKeyMapping {
    boolean isActiveAndMatches(InputConstants.Key key);
}
