/*
 * Rebuilds a TaCZ gun, ammo or attachment stack from its id alone, dropping other per-stack state.
 * Stacks of one id therefore share one EMC identity. canonicalStack returns ItemStack.EMPTY for
 * anything it cannot rebuild, and normalized then falls back to the original stack.
 */
package com.solratra.neoforge.projectexa.integrations.tacz;

import com.tacz.guns.api.DefaultAssets;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.api.item.IAttachment;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.builder.AmmoItemBuilder;
import com.tacz.guns.api.item.builder.AttachmentItemBuilder;
import com.tacz.guns.api.item.builder.GunItemBuilder;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.util.DefaultGunAttachments;

import moze_intel.projecte.api.nss.NSSItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

final class TaczEmc {
	private TaczEmc() {
	}

	static ItemStack canonicalStack(ItemStack stack) {
		if (stack.getItem() instanceof IGun gun) {
			ResourceLocation gunId = gun.getGunId(stack);

			// The empty gun id has no canonical form.
			if (DefaultAssets.EMPTY_GUN_ID.equals(gunId)) {
				return ItemStack.EMPTY;
			}

			// A gun id with no common index also gives EMPTY. Otherwise the stack gets the first
			// listed fire mode, or UNKNOWN when the set is empty, plus the gun's default virtual
			// attachments.
			return TimelessAPI.getCommonGunIndex(gunId)
					.map(index -> {
						var modes = index.getGunData().getFireModeSet();
						return GunItemBuilder.create()
								.setId(gunId)
								.setFireMode(modes.isEmpty() ? FireMode.UNKNOWN : modes.get(0))
								.putAllVirtualAttachment(DefaultGunAttachments.defaults(gunId))
								.build();
					})
					.orElse(ItemStack.EMPTY);
		}

		if (stack.getItem() instanceof IAmmo ammo) {
			ResourceLocation ammoId = ammo.getAmmoId(stack);

			// The checks fall through, so an ammo item carrying the empty id is still tested as an
			// attachment before EMPTY is returned.
			if (!DefaultAssets.EMPTY_AMMO_ID.equals(ammoId)) {
				return AmmoItemBuilder.create().setId(ammoId).build();
			}
		}

		if (stack.getItem() instanceof IAttachment attachment) {
			ResourceLocation attachmentId = attachment.getAttachmentId(stack);

			if (!DefaultAssets.isEmptyAttachmentId(attachmentId)) {
				return AttachmentItemBuilder.create().setId(attachmentId).build();
			}
		}

		return ItemStack.EMPTY;
	}

	static NSSItem normalized(ItemStack stack) {
		ItemStack canonicalStack = canonicalStack(stack);
		// Non-TaCZ items keep their own stack, components included.
		return NSSItem.createItem(canonicalStack.isEmpty() ? stack : canonicalStack);
	}
}
