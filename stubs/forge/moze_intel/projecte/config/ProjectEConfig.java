// Stand-in for ProjectE's ProjectEConfig: where ProjectE keeps its config files.
package moze_intel.projecte.config;

import java.nio.file.Path;

public final class ProjectEConfig {
    public static final Path CONFIG_DIR = Path.of("config", "ProjectE");
}
