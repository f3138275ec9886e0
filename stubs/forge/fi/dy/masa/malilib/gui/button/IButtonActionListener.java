// Stand-in for malilib's IButtonActionListener: what a button does when clicked.
package fi.dy.masa.malilib.gui.button;

public interface IButtonActionListener {
    void actionPerformedWithButton(ButtonBase button, int mouseButton);
}
