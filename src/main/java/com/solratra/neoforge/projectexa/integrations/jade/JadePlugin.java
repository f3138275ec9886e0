/*
 * Jade client plugin that attaches JadeDataProvider.INSTANCE as a block component for Block.class,
 * so it covers every block type Jade inspects.
 */
package com.solratra.neoforge.projectexa.integrations.jade;

import net.minecraft.world.level.block.Block;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

@WailaPlugin
public class JadePlugin implements IWailaPlugin
{
	@Override
	public void registerClient(IWailaClientRegistration registrar)
	{
		registrar.registerBlockComponent(JadeDataProvider.INSTANCE, Block.class);
	}
}
