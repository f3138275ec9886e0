// Stand-in for Forge's ModList: the mods the loader loaded and the scan data of their classes.
package net.minecraftforge.fml;

import java.util.*;
import net.minecraftforge.forgespi.language.ModFileScanData;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();
    public static ModList get() { return INSTANCE; }
    private final List<ModFileScanData> scanData = new ArrayList<>();
    public List<ModFileScanData> getAllScanData() { return scanData; }
    /**
     * Replaces the whole list on each call, whereas Forge's ModList is filled once by the loader.
     */
    public void setLoadedMods(List<ModContainer> containers) { mods.clear(); containers.forEach(c -> mods.put(c.getModId(), c)); }
    public boolean isLoaded(String modId) { return mods.containsKey(modId); }
    public void forEachModContainer(java.util.function.BiConsumer<String, ModContainer> action) { mods.forEach(action); }
    public Optional<? extends ModContainer> getModContainerById(String modId) { return Optional.ofNullable(mods.get(modId)); }
}
