/*
 * Registers, on the client and only when the polymorph mod is loaded, a recipe-selection widget
 * for the arcane transmutation tablet screen. Setup queues the registration as deferred work. The
 * registered factory builds a widget only for tablet screens that have a result slot. That widget
 * then asks the tablet whether to draw at all, whether to draw normally or inside the tablet's
 * begin and end render calls, and whether to accept clicks.
 */
package com.solratra.neoforge.projectexa.integrations.polymorph;

import com.illusivesoulworks.polymorph.api.client.PolymorphWidgets;
import com.illusivesoulworks.polymorph.api.client.widgets.PlayerRecipesWidget;
import com.solratra.neoforge.projectexa.gui.GUIArcaneTransmutationTablet;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.Slot;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

@EventBusSubscriber(modid = "projectexa", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class PolymorphClientIntegration {
	private PolymorphClientIntegration() {
	}

	@SubscribeEvent
	public static void setup(FMLClientSetupEvent event) {
		if (ModList.get().isLoaded("polymorph")) {
			// enqueueWork runs the registration on the main thread rather than inside the parallel
			// setup phase.
			event.enqueueWork(Widgets::register);
		}
	}

	private static final class Widgets {
		private static void register() {
			PolymorphWidgets.getInstance().registerWidget(screen -> {
				if (screen instanceof GUIArcaneTransmutationTablet tablet) {
					// The widget is built around the screen's result slot, so a tablet screen
					// without one gets no widget.
					Slot source = PolymorphWidgets.getInstance().findResultSlot(screen);

					if (source == null) {
						return null;
					}

					return new PlayerRecipesWidget(screen, source) {
						@Override
						public int getXPos() {
							return -70;
						}

						@Override
						public int getYPos() {
							return 78;
						}

						@Override
						public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
							// While the crafting panel is hidden the widget draws nothing at all.
							if (!tablet.isCraftingPanelVisible()) {
								return;
							}

							if (tablet.isStationPanelInteractive()) {
								super.render(graphics, mouseX, mouseY, partialTick);
							} else {
								// A non-interactive panel wraps the base rendering in the tablet's
								// begin and end calls. The finally block keeps the pair balanced
								// even if rendering throws.
								tablet.beginStationPanelRender(graphics);

								try {
									super.render(graphics, mouseX, mouseY, partialTick);
								} finally {
									tablet.endStationPanelRender(graphics);
								}
							}
						}

						@Override
						public boolean mouseClicked(double mouseX, double mouseY, int button) {
							// Clicks go to the base widget only when the panel is both visible and
							// interactive. Otherwise the short-circuit returns false before super
							// sees the click.
							return tablet.isCraftingPanelVisible()
									&& tablet.isStationPanelInteractive()
									&& super.mouseClicked(mouseX, mouseY, button);
						}
					};
				}

				return null;
			});
		}
	}
}
