// Stand-in for ProjectE's EMCHelper: holds the number format ProjectE shows EMC with.
package moze_intel.projecte.utils;

import java.text.NumberFormat;

public final class EMCHelper {
    private static final NumberFormat EMC_FORMATTER = NumberFormat.getInstance();
}
