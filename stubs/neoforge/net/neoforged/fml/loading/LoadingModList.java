// Stand-in for FML's LoadingModList: the mods found at startup, as the mod list holds them.
package net.neoforged.fml.loading;

import java.util.List;

import net.neoforged.fml.ModList;
import net.neoforged.neoforgespi.language.IModInfo;

public class LoadingModList {
    private static final LoadingModList INSTANCE = new LoadingModList();
    public static LoadingModList get() { return INSTANCE; }
    public List<IModInfo> getMods() { return ModList.get().getMods(); }
}
