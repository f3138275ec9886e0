/*
 * Turns JEI cheat-item input over container screens into transmutation requests sent to the
 * server, instead of cheating items, whenever the feature is on and the player has a tablet.
 * handle runs inside JEI's input pipeline through reflectively bound methods from
 * JeiEmcInputCompatibility. tryRsiMiddleClick handles a middle click on a given stack. Both test
 * JEI's cheat key mappings with cheat mode switched on only for the test, pick a destination from
 * JEI's give mode, and end in sendTransmutation.
 */
package com.solratra.forge.projectexa.integrations.jei;

import com.mojang.blaze3d.platform.InputConstants;
import com.solratra.forge.projectexa.config.JeiEmcClientState;
import com.solratra.forge.projectexa.gui.GUIEmcPricing;
import com.solratra.forge.projectexa.mixin.JeiCommandUtilAccessor;
import com.solratra.forge.projectexa.net.PacketHandler;
import com.solratra.forge.projectexa.net.packets.to_server.PacketJeiTransmute;
import com.solratra.forge.projectexa.net.packets.to_server.PacketOpenArcaneTransmutationTablet;
import com.solratra.forge.projectexa.util.Util;

import java.math.BigInteger;
import java.util.Optional;

import mezz.jei.api.gui.inputs.IJeiUserInput;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.common.Internal;
import mezz.jei.common.config.GiveMode;
import mezz.jei.common.config.IClientToggleState;
import mezz.jei.common.input.IInternalKeyMappings;
import mezz.jei.gui.util.CommandUtil;

import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class JeiEmcInput {
	private JeiEmcInput() {
	}

	/**
	 * Returns a JEI same-element handler when the input is taken, or empty otherwise.
	 */
	public static Optional<?> handle(
		Object inputHandler,
		Screen currentScreen,
		IJeiUserInput input,
		IInternalKeyMappings keyBindings,
		Object focusSource,
		IIngredientManager ingredients,
		IClientToggleState toggles,
		CommandUtil commandUtil
	) {
		if (currentScreen instanceof GUIEmcPricing ||
			!JeiEmcClientState.isEnabled() ||
			!(currentScreen instanceof AbstractContainerScreen)) {
			return Optional.empty();
		}

		var mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null || !PacketOpenArcaneTransmutationTablet.hasTablet(mc.f_91074_)) {
			return Optional.empty();
		}

		// Empty when reflective binding for this input class failed at first use.
		var inputMethods = JeiEmcInputCompatibility.getInputMethods(input.getClass()).orElse(null);
		if (inputMethods == null) {
			return Optional.empty();
		}

		var config = ((JeiCommandUtilAccessor) commandUtil).projectexa$getClientConfig();
		// The finally block turns cheat mode off again even if a key check throws.
		toggles.setCheatItemsEnabled(true);
		boolean itemStackCheat;
		boolean oneItemCheat;
		try {
			itemStackCheat = input.is(keyBindings.getCheatItemStack());
			// Checked only when the stack key did not match, so at most one of the two flags is
			// true.
			oneItemCheat = !itemStackCheat && input.is(keyBindings.getCheatOneItem());
		} finally {
			toggles.setCheatItemsEnabled(false);
		}

		// True only for mouse buttons 0 and 1; only these clicks get the knowledge and EMC checks
		// below.
		var mouseMapped = input.getKey().m_84868_() == InputConstants.Type.MOUSE &&
				(input.getKey().m_84873_() == 0 || input.getKey().m_84873_() == 1);
		// -1 puts the result on the cursor, -2 into the inventory, 0-8 into a hotbar slot
		var destination = config.getGiveMode() == GiveMode.MOUSE_PICKUP ?
				-1 :
				-2;

		// With no cheat key matched, a hotbar key can still target a slot; -3 marks "none found",
		// and a match at index 3 sends the result to slot 3.
		if (!itemStackCheat && !oneItemCheat) {
			if (!config.isCheatToHotbarUsingHotkeysEnabled()) {
				return Optional.empty();
			}

			destination = -3;
			for (var slot = 0; slot < 9; slot++) {
				if (input.is(mc.f_91066_.f_92056_[slot])) {
					destination = slot;
					break;
				}
			}
			if (destination == -3) {
				return Optional.empty();
			}
		}

		// A copy for the lambdas, since destination is reassigned above.
		var hotbarDestination = destination;

		// Takes the first ingredient under the mouse with a non-empty cheat stack.
		return inputMethods.getIngredients(focusSource, input, keyBindings)
			.filter(clickable -> !clickable.getCheatItemStack(ingredients).m_41619_())
			.findFirst()
			.filter(clickable -> {
				var clicked = clickable.getCheatItemStack(ingredients);
				if (!mouseMapped) {
					return true;
				}

				var cleaned = Util.cleanStack(clicked);
				var knowledge = Util.getKnowledgeProvider(mc.f_91074_);
				if (cleaned.m_41619_() || knowledge == null || !knowledge.hasKnowledge(cleaned)) {
					return false;
				}

				// A value of zero or less is rejected as well as unknown items.
				var value = IEMCProxy.INSTANCE.getValue(cleaned);
				if (value <= 0) {
					return false;
				}
				// Example: 100 EMC against a value of 250 gives a negative comparison, so the
				// click is refused; the red message is sent only when the input type is not
				// EXECUTE.
				if (knowledge.getEmc().compareTo(BigInteger.valueOf(value)) < 0) {
					if (!inputMethods.isExecute(input)) {
						mc.f_91074_.m_213846_(
							Component.m_237110_(
								"text.projectexa.jei_transmute.insufficient_emc",
								Long.toString(value)
							).m_130940_(ChatFormatting.RED)
						);
					}
					return false;
				}

				return true;
			})
			.map(clickable -> {
				// The handler is built even for simulated input; the packet is sent only for input
				// that is not simulated.
				var handler = inputMethods.createSameElementHandler(inputHandler, clickable);
				if (!input.isSimulate()) {
					var clicked = clickable.getCheatItemStack(ingredients);
					sendTransmutation(currentScreen, clicked, hotbarDestination, oneItemCheat, false);
				}
				return handler;
			});
	}

	/**
	 * Treats mouse button 2 as the input; returns true once a packet has been sent.
	 */
	public static boolean tryRsiMiddleClick(Screen currentScreen, ItemStack stack) {
		var mc = Minecraft.m_91087_();
		if (currentScreen instanceof GUIEmcPricing ||
			!JeiEmcClientState.isEnabled() ||
			!(currentScreen instanceof AbstractContainerScreen) ||
			mc.f_91074_ == null ||
			!PacketOpenArcaneTransmutationTablet.hasTablet(mc.f_91074_)) {
			return false;
		}

		var toggles = Internal.getClientToggleState();
		// If cheat mode is already on, the click is left to JEI's own handling.
		if (toggles.isCheatItemsEnabled()) {
			return false;
		}

		var keyBindings = Internal.getKeyMappings();
		var key = InputConstants.Type.MOUSE.m_84895_(2);
		boolean itemStackCheat;
		boolean oneItemCheat;
		toggles.setCheatItemsEnabled(true);
		try {
			itemStackCheat = keyBindings.getCheatItemStack().isActiveAndMatches(key);
			oneItemCheat = !itemStackCheat && keyBindings.getCheatOneItem().isActiveAndMatches(key);
		} finally {
			toggles.setCheatItemsEnabled(false);
		}
		if (!itemStackCheat && !oneItemCheat) {
			return false;
		}

		// Null when JEI's config methods could not be bound.
		var config = JeiEmcInputCompatibility.getClientConfig();
		if (config == null) {
			return false;
		}

		var mode = config.getGiveMode();
		var destination = mode == GiveMode.MOUSE_PICKUP ? -1 : -2;
		sendTransmutation(currentScreen, stack, destination, oneItemCheat, true);
		return true;
	}

	private static void sendTransmutation(Screen screen, ItemStack clicked, int destination, boolean oneItem, boolean fromRsi) {
		// Both callers have already checked that the player is present.
		var menu = Minecraft.m_91087_().f_91074_.f_36096_;
		// The cursor copy is sent only for a creative screen with destination -1; otherwise the
		// empty stack is sent.
		var creativeCursor = destination == -1 && screen instanceof CreativeModeInventoryScreen;
		var cursor = creativeCursor ? menu.m_142621_().m_41777_() : ItemStack.f_41583_;
		PacketHandler.sendToServer(new PacketJeiTransmute(
			clicked.m_255036_(1),
			menu.f_38840_,
			destination,
			oneItem,
			creativeCursor,
			cursor,
			fromRsi
		));
	}
}
