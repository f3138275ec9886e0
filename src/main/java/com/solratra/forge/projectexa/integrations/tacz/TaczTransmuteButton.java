package com.solratra.forge.projectexa.integrations.tacz;

import com.solratra.forge.projectexa.registries.Items;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * A 20x20 vanilla button that shows the tablet item in place of its label.
 */
public final class TaczTransmuteButton extends Button {
	private final ItemStack icon = new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get());

	public TaczTransmuteButton(int x, int y, OnPress onPress) {
		super(x, y, 20, 20, Component.m_237115_("gui.projectexa.tacz.transmute"), onPress, f_252438_);
		m_257544_(Tooltip.m_257550_(Component.m_237115_("gui.projectexa.tacz.transmute.tooltip")));
	}

	@Override
	public void m_280139_(GuiGraphics graphics, Font font, int color) {
		// The 16x16 item is drawn inset by 2 pixels, which centres it: 2 + 16 + 2 = 20.
		graphics.m_280480_(icon, m_252754_() + 2, m_252907_() + 2);
	}
}
