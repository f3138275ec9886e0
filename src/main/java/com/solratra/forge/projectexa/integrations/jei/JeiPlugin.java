/*
 * Connects the mod to JEI in three ways. It registers recipe transfer handlers for the crafting
 * recipe type: a tablet handler, a copy for a second mod's hidden crafting type when that mod is
 * loaded, a player handler, and a generic handler for each listed vanilla menu. It also registers
 * GUI handlers that report extra screen areas for two screens. JEI calls onRuntimeAvailable and
 * onRuntimeUnavailable to set and clear a shared static runtime, and selectPricingItem reads the
 * ingredient under the mouse through that runtime.
 */
package com.solratra.forge.projectexa.integrations.jei;

import com.solratra.forge.projectexa.Main;
import com.solratra.forge.projectexa.gui.GUIArcaneTransmutationTablet;
import com.solratra.forge.projectexa.gui.GUIEmcPricing;
import com.solratra.forge.projectexa.gui.GUIStoneTable;

import java.util.List;
import java.util.Optional;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.common.Internal;

import net.minecraft.client.renderer.Rect2i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.BlastFurnaceMenu;
import net.minecraft.world.inventory.BrewingStandMenu;
import net.minecraft.world.inventory.FurnaceMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.inventory.SmokerMenu;
import net.minecraft.world.inventory.StonecutterMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraftforge.fml.ModList;

/**
 * JEI finds and creates this plugin through this annotation, so the class needs a public
 * no-argument constructor, which it gets by default.
 */
@mezz.jei.api.JeiPlugin
public class JeiPlugin implements IModPlugin {
	/**
	 * Static so the static selectPricingItem can reach it. It is null until JEI reports the
	 * runtime and again after the runtime is withdrawn.
	 */
	private static IJeiRuntime runtime;

	@Override
	public ResourceLocation getPluginUid() {
		// JEI identifies plugins by this id, so it must stay unique and unchanged.
		return Main.rl("jei_plugin");
	}

	@Override
	public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
		registration.addRecipeTransferHandler(
				new ArcaneCraftingTransferHandler(), RecipeTypes.CRAFTING);
		// The hidden crafting type is only a key made from a namespace and path. It is created and
		// registered only when that mod is present, and the same instance is passed to both the
		// handler and the registration so they agree.
		if (ModList.get().isLoaded("enigmaticaddons")) {
			RecipeType<CraftingRecipe> hiddenCrafting = RecipeType.create(
					"enigmaticlegacy", "hidden_crafting", CraftingRecipe.class);
			registration.addRecipeTransferHandler(new ArcaneCraftingTransferHandler(hiddenCrafting), hiddenCrafting);
		}
		// A second handler for the same crafting type, built on JEI's transfer helper.
		registration.addRecipeTransferHandler(new PlayerCraftingTransferHandler(registration.getTransferHelper()),
				RecipeTypes.CRAFTING);
		// Each line pairs a menu class with its menu type through the generic helper below.
		registerCraftingHandler(registration, FurnaceMenu.class, MenuType.f_39970_);
		registerCraftingHandler(registration, BlastFurnaceMenu.class, MenuType.f_39966_);
		registerCraftingHandler(registration, SmokerMenu.class, MenuType.f_39978_);
		registerCraftingHandler(registration, StonecutterMenu.class, MenuType.f_39980_);
		registerCraftingHandler(registration, AnvilMenu.class, MenuType.f_39964_);
		registerCraftingHandler(registration, SmithingMenu.class, MenuType.f_39977_);
		registerCraftingHandler(registration, BrewingStandMenu.class, MenuType.f_39967_);
	}

	/**
	 * The shared type parameter C ties the class to its menu type, so a mismatched pair fails to
	 * compile.
	 */
	private static <C extends AbstractContainerMenu> void registerCraftingHandler(
			IRecipeTransferRegistration registration, Class<? extends C> containerClass,
			MenuType<C> menuType) {
		registration.addRecipeTransferHandler(new ArcaneCraftingRecipeTransferHandler<>(containerClass, menuType),
				RecipeTypes.CRAFTING);
	}

	@Override
	public void registerGuiHandlers(IGuiHandlerRegistration registration) {
		registration.addGuiContainerHandler(GUIStoneTable.class, new StoneTableJeiHandler());
		// Reporting the changes area as extra GUI space keeps JEI's overlays from drawing over it.
		registration.addGuiContainerHandler(GUIEmcPricing.class, new IGuiContainerHandler<GUIEmcPricing>() {
			@Override
			public List<Rect2i> getGuiExtraAreas(GUIEmcPricing screen) {
				return List.of(screen.getChangesArea());
			}
		});
		registration.addGuiContainerHandler(GUIArcaneTransmutationTablet.class,
				new IGuiContainerHandler<GUIArcaneTransmutationTablet>() {
					@Override
					public List<Rect2i> getGuiExtraAreas(GUIArcaneTransmutationTablet screen) {
						// The screen builds this area list itself.
						return screen.getStationExtraAreas();
					}
				});
	}

	@Override
	public void onRuntimeAvailable(IJeiRuntime runtime) {
		JeiPlugin.runtime = runtime;
	}

	@Override
	public void onRuntimeUnavailable() {
		runtime = null;
	}

	/**
	 * Returns true only after an item has been passed to the screen. It returns false when no
	 * runtime exists, when cheat-items mode is on, or when nothing usable is under the mouse.
	 */
	public static boolean selectPricingItem(GUIEmcPricing screen) {
		if (runtime == null || Internal.getClientToggleState().isCheatItemsEnabled()) {
			return false;
		}

		// The ingredient list takes precedence and bookmarks are checked only if it has nothing
		// under the mouse. Non-item ingredients and empty stacks are dropped.
		Optional<ItemStack> stack =
				runtime.getIngredientListOverlay().getIngredientUnderMouse()
						.or(() -> runtime.getBookmarkOverlay().getIngredientUnderMouse())
						.flatMap(ITypedIngredient::getItemStack)
						.filter(item -> !item.m_41619_());

		stack.ifPresent(screen::selectFromJei);
		return stack.isPresent();
	}
}
