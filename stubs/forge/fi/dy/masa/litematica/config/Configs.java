// Stand-in for Litematica's Configs: the options the Easy Place bridge reads, and the Generic options list.
package fi.dy.masa.litematica.config;

import com.google.common.collect.ImmutableList;
import fi.dy.masa.malilib.config.IConfigBase;
import fi.dy.masa.malilib.config.options.ConfigBoolean;

public final class Configs {
    public static final class Generic {
        public static final ConfigBoolean EASY_PLACE_MODE = new ConfigBoolean("easyPlaceMode", false, "", "");
        public static final ConfigBoolean EASY_PLACE_VANILLA_REACH = new ConfigBoolean("easyPlaceVanillaReach", false, "", "");
        public static final ConfigBoolean EASY_PLACE_FIRST = new ConfigBoolean("easyPlaceFirst", true, "", "");
        /**
         * Lists only these three options, where Litematica's Generic list holds many more.
         */
        public static final ImmutableList<IConfigBase> OPTIONS = ImmutableList.of(EASY_PLACE_MODE, EASY_PLACE_VANILLA_REACH, EASY_PLACE_FIRST);
    }
    public static final class InfoOverlays {
        public static final ConfigBoolean INFO_OVERLAYS_TARGET_FLUIDS = new ConfigBoolean("infoOverlaysTargetFluids", false, "", "");
    }
}
