/*
 * Acts as a Jade block tooltip provider. For the block being looked at, it asks ProjectE's EMC
 * proxy for the value of the picked item. When that value is positive, it adds one formatted line
 * to the tooltip.
 */
package com.solratra.neoforge.projectexa.integrations.jade;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.util.EMCFormat;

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
    /**
     * The single enum constant gives one shared instance to register.
     */
    INSTANCE;

    /**
     * Built once and returned by getUid, so every call returns the same id.
     */
    private static final ResourceLocation UID = Main.rl("emc");

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        long emc = IEMCProxy.INSTANCE.getValue(accessor.getPickedResult());
        if (emc > 0) {
            tooltip.add(Component.translatable("tooltip.projectexa.jade.emc", EMCFormat.INSTANCE.format(emc)));
        }
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }
}
