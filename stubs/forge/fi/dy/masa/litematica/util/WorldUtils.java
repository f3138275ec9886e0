// Stand-in for Litematica's WorldUtils: Easy Place; counts the placements asked for.
package fi.dy.masa.litematica.util;

import net.minecraft.client.Minecraft;

public final class WorldUtils {
    public static int easyPlaceCalls;
    public static void handleEasyPlace(Minecraft mc) { easyPlaceCalls++; }
}
