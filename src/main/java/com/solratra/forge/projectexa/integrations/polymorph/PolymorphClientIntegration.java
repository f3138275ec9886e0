/*
 * On client setup, and only when Polymorph is loaded, registers a Polymorph recipe widget factory.
 * The factory builds a widget only for the arcane transmutation tablet screen, and only when
 * Polymorph finds a crafting result slot on it; every other screen gets null. The widget sits at
 * fixed offsets. Both drawing and clicking depend on whether the tablet's crafting panel is
 * visible, and drawing also depends on whether the station panel is interactive.
 */
package com.solratra.forge.projectexa.integrations.polymorph;

import com.illusivesoulworks.polymorph.api.PolymorphApi;
import com.illusivesoulworks.polymorph.api.client.base.IRecipesWidget;
import com.illusivesoulworks.polymorph.client.recipe.widget.PlayerRecipesWidget;
import com.solratra.forge.projectexa.gui.GUIArcaneTransmutationTablet;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "projectexa", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class PolymorphClientIntegration {

	private PolymorphClientIntegration() {}

	@SubscribeEvent
	public static void setup(FMLClientSetupEvent event) {
		if (ModList.get().isLoaded("polymorph")) {
			// enqueueWork runs the registration later on the main thread rather than in parallel
			// mod setup.
			event.enqueueWork(PolymorphClientIntegration::register);
		}
	}

	private static void register() {
		// Polymorph calls this for each screen; a null return means no widget.
		PolymorphApi.client().registerWidget(screen -> {
			if (screen instanceof GUIArcaneTransmutationTablet tablet) {
				return PolymorphApi.client().findCraftingResultSlot(screen)
						.map(slot -> (IRecipesWidget) new PlayerRecipesWidget(screen, slot) {
							public int getXPos() {
								return -70;
							}

							public int getYPos() {
								return 78;
							}

							@Override
							public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
								// A hidden crafting panel draws nothing at all.
								if (tablet.isCraftingPanelVisible()) {
									if (tablet.isStationPanelInteractive()) {
										super.render(graphics, mouseX, mouseY, partialTick);
									} else {
										// When the panel is not interactive, rendering is
										// bracketed by the tablet's begin and end calls. The
										// finally block makes sure the end call runs even if
										// rendering throws.
										tablet.beginStationPanelRender(graphics);
										try {
											super.render(graphics, mouseX, mouseY, partialTick);
										} finally {
											tablet.endStationPanelRender(graphics);
										}
									}
								}
							}

							@Override
							public boolean mouseClicked(double mx, double my, int button) {
								// Short-circuiting means a click reaches Polymorph only when the
								// panel is both visible and interactive; otherwise it is reported
								// as not handled.
								return tablet.isCraftingPanelVisible()
										&& tablet.isStationPanelInteractive()
										&& super.mouseClicked(mx, my, button);
							}
						}).orElse(null);
			}
			return null;
		});
	}
}
