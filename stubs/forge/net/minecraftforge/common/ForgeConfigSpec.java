// Stand-in for Forge's ForgeConfigSpec: declared keys with defaults, read from and written to the loaded (toml) config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;
import java.util.*;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig childConfig;
    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; values.forEach(v -> v.spec = this); }
    public boolean isLoaded() { return childConfig != null; }
    public void setConfig(CommentedConfig config) {
        childConfig = config;
        for (ConfigValue<?> v : values) {
            // Any value whose class differs from its default's is reset here, whereas Forge runs
            // each value's validator and saves only after a correction; this stub always saves.
            if (!v.type.isInstance(config.get(v.path))) config.set(v.path, v.defaultValue);
            if (v.comment != null) config.setComment(v.path, v.comment);
        }
        save();
    }
    void save() { if (childConfig instanceof FileConfig file) file.save(); }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;
        public Builder comment(String... lines) { comment = String.join("\n", lines); return this; }
        public BooleanValue define(String path, boolean defaultValue) { return add(new BooleanValue(List.of(path), defaultValue)); }
        private <V extends ConfigValue<?>> V add(V value) { value.comment = comment; comment = null; values.add(value); return value; }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Class<?> type;
        String comment;
        ForgeConfigSpec spec;
        ConfigValue(List<String> path, T defaultValue) { this.path = path; this.defaultValue = defaultValue; this.type = defaultValue.getClass(); }
        public T get() {
            if (spec == null || !spec.isLoaded()) throw new IllegalStateException("Cannot get config value before config is loaded.");
            // Read afresh on each call, where Forge caches the value until the config reloads.
            return spec.childConfig.get(path);
        }
        public void set(T value) { spec.childConfig.set(path, value); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) { super(path, defaultValue); }
    }
}
