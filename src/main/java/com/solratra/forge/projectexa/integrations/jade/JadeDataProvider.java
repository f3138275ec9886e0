package com.solratra.forge.projectexa.integrations.jade;

import com.solratra.forge.projectexa.Main;

import java.util.Locale;

import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

/**
 * Adds the EMC value of the looked-at block's item to its Jade tooltip; a block without EMC gets no line.
 */
public enum JadeDataProvider implements IBlockComponentProvider {
    INSTANCE;

    private static final ResourceLocation UID = Main.rl("emc");

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        long emc = IEMCProxy.INSTANCE.getValue(accessor.getPickedResult());
        if (emc > 0) {
            // Grouped digits, as the RSI plan preview shows EMC ("1,234,567").
            tooltip.add(Component.m_237110_("tooltip.projectexa.jade.emc", String.format(Locale.ROOT, "%,d", emc)));
        }
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }
}
