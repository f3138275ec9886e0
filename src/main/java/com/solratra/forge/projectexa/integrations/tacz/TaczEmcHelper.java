/*
 * Rebuilds TACZ guns, ammo and attachments from their id alone, so stacks that differ only in
 * per-instance state map to the same key. canonicalStack reads the id through the item's TACZ
 * interface. It then hands off to canonicalGun, canonicalAmmo or canonicalAttachment, and each of
 * these builds a fresh stack with the TACZ item builders. canonicalTag exposes that stack's tag,
 * and toNormalizedStack wraps it as a ProjectE NSSItem. When there is no usable tag,
 * toNormalizedStack falls back to the plain stack.
 */
package com.solratra.forge.projectexa.integrations.tacz;

import com.tacz.guns.api.DefaultAssets;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.api.item.IAttachment;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.builder.AmmoItemBuilder;
import com.tacz.guns.api.item.builder.AttachmentItemBuilder;
import com.tacz.guns.api.item.builder.GunItemBuilder;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.GunData;

import java.util.List;

import javax.annotation.Nullable;

import moze_intel.projecte.api.nss.NSSItem;
import moze_intel.projecte.api.nss.NormalizedSimpleStack;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * 构造 TACZ 的"规范化枪械/弹药/配件物品"。
 */
public final class TaczEmcHelper {
    private TaczEmcHelper() {}

    /**
     * The gate used both here and by TaczNBTProcessor: an item qualifies if it implements any one
     * of the three TACZ interfaces.
     */
    public static boolean isIdentityItem(Item item) {
        return item instanceof IGun || item instanceof IAmmo || item instanceof IAttachment;
    }

    /**
     * Builds a stack from the item's id alone. Returns the empty stack when the input is empty, is not
     * a gun, ammo or attachment, or has no usable id. An item implementing several interfaces is
     * treated by the first match, in the order gun, ammo, attachment.
     */
    public static ItemStack canonicalStack(ItemStack stack) {
        if (stack.m_41619_() || !isIdentityItem(stack.m_41720_())) {
            return ItemStack.f_41583_;
        }
        ItemStack source = stack.m_255036_(1);
        Item item = source.m_41720_();
        if (item instanceof IGun gun) {
            return canonicalGun(gun.getGunId(source));
        }
        if (item instanceof IAmmo ammo) {
            return canonicalAmmo(ammo.getAmmoId(source));
        }
        if (item instanceof IAttachment attachment) {
            return canonicalAttachment(attachment.getAttachmentId(source));
        }
        return ItemStack.f_41583_;
    }

    public static ItemStack canonicalGun(@Nullable ResourceLocation gunId) {
        // A null id or EMPTY_GUN_ID yields the f_41583_ stack, as does an id for which TimelessAPI
        // has no common gun index.
        if (gunId == null || DefaultAssets.EMPTY_GUN_ID.equals(gunId)) {
            return ItemStack.f_41583_;
        }
        CommonGunIndex index = TimelessAPI.getCommonGunIndex(gunId).orElse(null);
        if (index == null) {
            return ItemStack.f_41583_;
        }
        // The fire mode is the first entry of the gun's fire-mode set. For a gun listing two
        // modes, the first one listed is chosen. It stays UNKNOWN when the gun data or the set is
        // missing or empty.
        FireMode fireMode = FireMode.UNKNOWN;
        GunData data = index.getGunData();
        if (data != null) {
            List<FireMode> availableFireModes = data.getFireModeSet();
            if (availableFireModes != null && !availableFireModes.isEmpty()) {
                fireMode = availableFireModes.get(0);
            }
        }
        // 只保留枪械 id，弹药数、膛内弹药等状态一律取默认值
        return GunItemBuilder.create()
                .setId(gunId)
                .setFireMode(fireMode)
                .setAmmoCount(0)
                .setAmmoInBarrel(false)
                .build();
    }

    public static ItemStack canonicalAmmo(@Nullable ResourceLocation ammoId) {
        if (ammoId == null || DefaultAssets.EMPTY_AMMO_ID.equals(ammoId)) {
            return ItemStack.f_41583_;
        }
        // Ammo carries nothing but its id, so every ammo stack with the same id gets the same
        // canonical stack.
        return AmmoItemBuilder.create().setId(ammoId).build();
    }

    public static ItemStack canonicalAttachment(@Nullable ResourceLocation attachmentId) {
        if (attachmentId == null || DefaultAssets.isEmptyAttachmentId(attachmentId)) {
            return ItemStack.f_41583_;
        }
        // Attachments are treated like ammo: only the id goes into the built stack, and empty
        // attachment ids are rejected through DefaultAssets.
        return AttachmentItemBuilder.create().setId(attachmentId).build();
    }

    /**
     * Null when there is no canonical stack, or when its tag is missing or empty.
     * Callers then fall back to the plain item.
     */
    @Nullable
    public static CompoundTag canonicalTag(ItemStack stack) {
        ItemStack canonical = canonicalStack(stack);
        if (canonical.m_41619_()) {
            return null;
        }
        CompoundTag tag = canonical.m_41783_();
        // An empty compound is reported as null, so callers never key a stack on a tag that holds
        // nothing.
        return tag == null || tag.m_128456_() ? null : tag;
    }

    public static NormalizedSimpleStack toNormalizedStack(ItemStack stack) {
        CompoundTag tag = canonicalTag(stack);
        // With a tag, the stack's own item is paired with the canonical tag, and anything else in
        // the stack's tag is dropped. Without one, the stack is wrapped unchanged.
        return tag == null ? NSSItem.createItem(stack) : NSSItem.createItem(stack.m_41720_(), tag);
    }
}
