// Stand-in for ProjectE's PregeneratedEMC: reads "item=value" lines of a pregenerated EMC file; a read counts only when it found an entry.
package moze_intel.projecte.emc.pregenerated;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import moze_intel.projecte.api.nss.NSSItem;
import moze_intel.projecte.api.nss.NormalizedSimpleStack;

public final class PregeneratedEMC {
    public static boolean tryRead(File file, Map<NormalizedSimpleStack, Long> map) {
        boolean read = false;
        try {
            for (String line : Files.readAllLines(file.toPath())) {
                String[] parts = line.split("=");
                if (parts.length == 2) { map.put(NSSItem.fromJson(parts[0].trim()), Long.parseLong(parts[1].trim())); read = true; }
            }
            return read;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
