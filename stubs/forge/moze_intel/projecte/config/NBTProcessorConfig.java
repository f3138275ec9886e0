// Stand-in for ProjectE's NBTProcessorConfig: per-processor switches, each enabled unless switched off; persistence as the processor declares.
package moze_intel.projecte.config;

import java.util.HashSet;
import java.util.Set;

import moze_intel.projecte.api.nbt.INBTProcessor;

public final class NBTProcessorConfig {
    public static final Set<String> DISABLED = new HashSet<>();
    public static boolean isEnabled(INBTProcessor processor) { return !DISABLED.contains(processor.getName()); }
    public static boolean hasPersistent(INBTProcessor processor) { return processor.hasPersistentNBT(); }
}
