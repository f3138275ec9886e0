// Stand-in for Forge's ConfigTracker: loads each tracked config from its toml file, writing defaults for missing keys.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.nio.file.Path;
import java.util.*;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    private final List<ModConfig> configs = new ArrayList<>();
    public synchronized void trackConfig(ModConfig config) { configs.add(config); }
    public synchronized void loadConfigs(ModConfig.Type type, Path configBasePath) {
        for (ModConfig config : configs) {
            if (config.getType() != type) continue;
            CommentedFileConfig file = CommentedFileConfig.builder(configBasePath.resolve(config.getFileName())).sync().preserveInsertionOrder().build();
            file.load();
            config.getSpec().setConfig(file);
        }
    }
}
