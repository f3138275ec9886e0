/*
 * Reports whether given mods are loaded, so the terminal integration turns on only with its mod at
 * an exact version, and order features only when a second mod also matches.
 */
package com.solratra.neoforge.projectexa.integrations.beyond;

import net.neoforged.fml.loading.LoadingModList;

public final class BeyondSupport {
	private BeyondSupport() {}

	/**
	 * A null version accepts any loaded version; otherwise the version string must equal the given
	 * one exactly.
	 */
	public static boolean installed(String id, String version) {
		return LoadingModList.get().getMods().stream()
				.anyMatch(mod -> mod.getModId().equals(id) && (
						version == null ||
								version.equals(mod.getVersion().toString())));
	}

	public static boolean terminal() {
		return installed("beyonddimensions", "0.8.10");
	}

	public static boolean orders() {
		return terminal()
				&& installed("beyond_craftlines", "0.7.3");
	}
}
