// Stand-in for malilib's ConfigBoolean: a named boolean option.
package fi.dy.masa.malilib.config.options;

import fi.dy.masa.malilib.config.IConfigBase;

public class ConfigBoolean implements IConfigBase {
    private boolean value;
    /**
     * Drops the name and comment strings, which malilib keeps.
     */
    public ConfigBoolean(String name, boolean defaultValue, String comment, String prettyName) { this.value = defaultValue; }
    public boolean getBooleanValue() { return value; }
    public void setBooleanValue(boolean value) { this.value = value; }
}
