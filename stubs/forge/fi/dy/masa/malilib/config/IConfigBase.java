// Stand-in for malilib's IConfigBase: one config option in an options list.
package fi.dy.masa.malilib.config;

public interface IConfigBase {
}
