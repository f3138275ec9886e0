/*
 * Jade plugin that, on the client, attaches JadeDataProvider.INSTANCE as a block component
 * registered for Block.class, the base class of all blocks.
 */
package com.solratra.forge.projectexa.integrations.jade;

import net.minecraft.world.level.block.Block;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

@WailaPlugin
public class JadePlugin implements IWailaPlugin {

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerBlockComponent(JadeDataProvider.INSTANCE, Block.class);
    }

}
