// Stand-in for JEI's GiveMode: where cheated items go.
package mezz.jei.common.config;

public enum GiveMode { INVENTORY, MOUSE_PICKUP }
