/*
 * ProjectE NBT processor for TACZ items. It sets each item's persistent NBT to the canonical tag
 * from TaczEmcHelper, which is keyed only on the gun, ammo or attachment id. EMC passes through
 * unchanged here, because the canonical tag alone already separates one id from another.
 */
package com.solratra.forge.projectexa.integrations.tacz;

import javax.annotation.Nullable;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.nbt.INBTProcessor;
import moze_intel.projecte.api.nbt.NBTProcessor;

import net.minecraft.nbt.CompoundTag;

@NBTProcessor(requiredMods = "tacz")
public class TaczNBTProcessor implements INBTProcessor {
	@Override
	public String getName() {
		return "TACZItemProcessor";
	}

	@Override
	public String getDescription() {
		return "Keeps the gun/ammo/attachment id of TACZ items so each of them keeps its own EMC value, "
				+ "and drops the volatile rest of the tag (ammo count, fire mode, attachments, level, skins).";
	}

	@Override
	public boolean hasPersistentNBT() {
		return true;
	}

	@Override
	public long recalculateEMC(ItemInfo info, long currentEMC) throws ArithmeticException {
		// EMC 已由规范化后的持久 NBT 区分，此处不做调整。
		return currentEMC;
	}

	@Override
	@Nullable
	public CompoundTag getPersistentNBT(ItemInfo info) {
		// Items without NBT, or outside the three TACZ types, get null. A TACZ item whose
		// canonical tag is empty gets null as well.
		return info.hasNBT() && TaczEmcHelper.isIdentityItem(info.getItem())
				? TaczEmcHelper.canonicalTag(info.createStack()) : null;
	}
}
