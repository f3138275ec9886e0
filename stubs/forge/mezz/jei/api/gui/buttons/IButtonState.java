// Stand-in for JEI's IButtonState: the look of a JEI button (its icon).
package mezz.jei.api.gui.buttons;

import mezz.jei.api.gui.drawable.IDrawable;

public interface IButtonState {
    void setIcon(IDrawable icon);
}
