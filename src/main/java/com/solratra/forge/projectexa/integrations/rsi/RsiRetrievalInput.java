/*
 * Registers one handler with the RSI item-retrieval input hook and routes each input by where it
 * came from. A world pick goes to WorldEmcPickClient and counts as handled only when that request
 * is accepted. Input from a JEI view over the EMC pricing screen is always consumed, and a left
 * mouse click there selects the pricing item. Elsewhere in JEI, a middle click without control
 * goes to JeiEmcInput. Everything else passes on.
 */
package com.solratra.forge.projectexa.integrations.rsi;

import com.huanghuang.rsintegration.api.RSIItemRetrievalInput;
import com.mojang.blaze3d.platform.InputConstants;
import com.solratra.forge.projectexa.Main;
import com.solratra.forge.projectexa.gui.GUIEmcPricing;
import com.solratra.forge.projectexa.integrations.jei.JeiEmcInput;
import com.solratra.forge.projectexa.integrations.jei.JeiPlugin;
import com.solratra.forge.projectexa.util.WorldEmcPickClient;

import org.lwjgl.glfw.GLFW;

public final class RsiRetrievalInput {
	private RsiRetrievalInput() {
	}

	public static void register() {
		RSIItemRetrievalInput.register(Main.rl("emc_input"), 0, RsiRetrievalInput::onInput);
	}

	private static RSIItemRetrievalInput.Decision onInput(RSIItemRetrievalInput.Context context) {
		if (context.origin() instanceof RSIItemRetrievalInput.WorldPick world) {
			return WorldEmcPickClient.requestPick(world.hit(), context.target(), context.modifiers().shift())
					? RSIItemRetrievalInput.Decision.HANDLED
					: RSIItemRetrievalInput.Decision.PASS;
		}
		// Returning HANDLED even for keys and other buttons keeps every input over the pricing
		// screen away from later checks.
		if (context.origin() instanceof RSIItemRetrievalInput.Jei jei && jei.screen() instanceof GUIEmcPricing pricing) {
			if (context.input().m_84868_() == InputConstants.Type.MOUSE
					&& context.input().m_84873_() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
				JeiPlugin.selectPricingItem(pricing);
			}
			return RSIItemRetrievalInput.Decision.HANDLED;
		}
		// This branch comes after the pricing-screen branch because it also matches a Jei origin,
		// and the pricing screen must win.
		if (context.origin() instanceof RSIItemRetrievalInput.Jei jei
				&& context.input().m_84868_() == InputConstants.Type.MOUSE
				&& context.input().m_84873_() == GLFW.GLFW_MOUSE_BUTTON_MIDDLE
				&& !context.modifiers().control()
				&& JeiEmcInput.tryRsiMiddleClick(jei.screen(), context.target())) {
			return RSIItemRetrievalInput.Decision.HANDLED;
		}
		return RSIItemRetrievalInput.Decision.PASS;
	}
}
