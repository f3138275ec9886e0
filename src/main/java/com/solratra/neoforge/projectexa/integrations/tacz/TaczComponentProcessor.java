/*
 * Registers, only when tacz is loaded, a ProjectE component processor that leaves EMC values as
 * they are. For a stack with non-default components, it copies the component patch of the
 * canonical TaCZ stack built by TaczEmc into the builder as its persistent components.
 */
package com.solratra.neoforge.projectexa.integrations.tacz;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.components.DataComponentProcessor;
import moze_intel.projecte.api.components.IDataComponentProcessor;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.item.ItemStack;

@DataComponentProcessor(requiredMods = "tacz")
public final class TaczComponentProcessor implements IDataComponentProcessor {
	@Override
	public String getTranslationKey() {
		return "projectexa.integration.tacz.items";
	}

	@Override
	public String getName() {
		return "TACZItemProcessor";
	}

	@Override
	public String getDescription() {
		return "Preserves the freshly crafted data of each TaCZ gun, ammunition type and attachment.";
	}

	@Override
	public boolean hasPersistentComponents() {
		return true;
	}

	@Override
	public long recalculateEMC(ItemInfo itemInfo, long beforeEMC) {
		return beforeEMC;
	}

	@Override
	public void collectPersistentComponents(ItemInfo itemInfo, DataComponentPatch.Builder componentBuilder) {
		// Stacks without modified components contribute no persistent components.
		if (!itemInfo.hasModifiedComponents()) {
			return;
		}

		ItemStack stack = TaczEmc.canonicalStack(itemInfo.createStack());

		// An empty result means the stack is not a rebuildable TaCZ item, so nothing is recorded.
		if (stack.isEmpty()) {
			return;
		}

		// split separates added from removed components, so both kinds are replayed onto the
		// builder.
		DataComponentPatch.SplitResult patch = stack.getComponentsPatch().split();
		patch.added().forEach(componentBuilder::set);
		patch.removed().forEach(componentBuilder::remove);
	}
}
