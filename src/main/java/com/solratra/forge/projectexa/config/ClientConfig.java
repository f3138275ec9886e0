package com.solratra.forge.projectexa.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Client config, kept in projectexa-client.toml. It declares no keys yet.
 */
public class ClientConfig {
    public static final ForgeConfigSpec SPEC = new ForgeConfigSpec.Builder().build();
}
