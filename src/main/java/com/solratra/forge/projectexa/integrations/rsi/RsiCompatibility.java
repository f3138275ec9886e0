/*
 * Detects whether the rs_integration mod and its API can be used. isAvailable returns a result
 * computed once in a holder class. The food-source registration checks its own API class
 * separately and only registers when that class loads.
 */
package com.solratra.forge.projectexa.integrations.rsi;

import com.solratra.forge.projectexa.Main;

import net.minecraftforge.fml.ModList;

public final class RsiCompatibility {

	private RsiCompatibility() {}

	public static boolean isAvailable() {
		return Availability.SUPPORTED;
	}

	public static void registerAutoEatFoodSourceIfAvailable() {
		try {
			// Loading without initializing only tests whether the class exists. A missing class or
			// a linkage error ends the method quietly.
			Class.forName("com.huanghuang.rsintegration.api.RSIAutoEatFoodSources",
					false, RsiCompatibility.class.getClassLoader());
		} catch (ClassNotFoundException | LinkageError unavailable) {
			return;
		}
		RsiEmcFoodSource.register();
	}

	// Holder class so detection runs lazily, on first query.
	private static final class Availability {
		private static final boolean SUPPORTED = detect();

		/**
		 * Fails when the mod is absent, or when either required API class cannot be loaded; the
		 * second case logs a warning.
		 */
		private static boolean detect() {
			if (!ModList.get().isLoaded("rs_integration")) {
				return false;
			}
			try {
				ClassLoader loader = RsiCompatibility.class.getClassLoader();
				Class.forName("com.huanghuang.rsintegration.api.RSICraftingMaterialSources", false, loader);
				Class.forName("com.huanghuang.rsintegration.api.RSIItemRetrieval", false, loader);
				return true;
			} catch (ClassNotFoundException | LinkageError failure) {
				Main.Logger.warn("ProjectExA RSI integration requires the native extension API 1.3");
				return false;
			}
		}
	}
}
