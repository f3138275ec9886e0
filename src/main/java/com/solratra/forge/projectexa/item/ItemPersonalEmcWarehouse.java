package com.solratra.forge.projectexa.item;

import com.solratra.forge.projectexa.util.TagNames;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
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

    /**
     * An unbound warehouse is bound to the first player who uses it; a bound one keeps its owner.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (isBound(stack)) {
            return InteractionResultHolder.pass(stack);
        }
        if (!level.isClientSide) {
            stack.getOrCreateTag().putUUID(TagNames.OWNER, player.getUUID());
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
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
