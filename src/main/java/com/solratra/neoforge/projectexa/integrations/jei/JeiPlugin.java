package com.solratra.neoforge.projectexa.integrations.jei;

import com.solratra.neoforge.projectexa.Main;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * Found by JEI through the annotation. Keeps the runtime for JeiEmcInput, which starts listening
 * once JEI is up; transfers still waiting for the server are rejected when JEI stops.
 */
@mezz.jei.api.JeiPlugin
public class JeiPlugin implements IModPlugin {
    @Nullable
    public static IJeiRuntime RUNTIME;

    @Override
    public ResourceLocation getPluginUid() {
        return Main.rl("jei_plugin");
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime runtime) {
        RUNTIME = runtime;
        JeiEmcInput.register();
    }

    @Override
    public void onRuntimeUnavailable() {
        RUNTIME = null;
        JeiTransferCompletion.clear();
        JeiEmcInput.clearMouseInput();
    }
}
