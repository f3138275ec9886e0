package com.solratra.forge.projectexa.item;

import com.solratra.forge.projectexa.util.TagNames;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * A warehouse bound to one player's EMC. It is available while its owner is online, and the
 * stack carries that state so the client can show it.
 */
public class ItemPersonalEmcWarehouse extends Item {
    private static final String AVAILABLE = "Available";

    public ItemPersonalEmcWarehouse(Item.Properties properties) {
        super(properties);
    }

    public static boolean isBound(ItemStack stack) {
        return getOwner(stack).isPresent();
    }

    public static Optional<UUID> getOwner(ItemStack stack) {
        CompoundTag tag = stack.getTag();
        return tag != null && tag.hasUUID(TagNames.OWNER) ? Optional.of(tag.getUUID(TagNames.OWNER)) : Optional.empty();
    }

    /**
     * Writes whether the owner is online into the stack; true when that state changed.
     */
    public static boolean refreshAvailability(ItemStack stack) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        boolean available = server != null
                && getOwner(stack).map(owner -> server.getPlayerList().getPlayer(owner) != null).orElse(false);
        CompoundTag tag = stack.getOrCreateTag();
        if (tag.contains(AVAILABLE) && tag.getBoolean(AVAILABLE) == available) {
            return false;
        }
        tag.putBoolean(AVAILABLE, available);
        return true;
    }
}
