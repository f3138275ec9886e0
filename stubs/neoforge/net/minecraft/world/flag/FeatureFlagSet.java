// Stand-in for Minecraft's FeatureFlagSet: the enabled feature flags (always the default set here).
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}
