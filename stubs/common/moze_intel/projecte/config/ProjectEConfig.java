// Stand-in for ProjectE's ProjectEConfig: where ProjectE keeps its config files, and the server config's player cooldowns with ProjectE's defaults.
package moze_intel.projecte.config;

import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProjectEConfig {
    public static final Path CONFIG_DIR = Path.of("config", "ProjectE");
    public static final Server server = new Server();

    public static final class Server { public final Cooldown cooldown = new Cooldown(); }
    public static final class Cooldown { public final PlayerCooldowns player = new PlayerCooldowns(); }
    public static final class PlayerCooldowns { public final AtomicInteger repair = new AtomicInteger(19); }
}
