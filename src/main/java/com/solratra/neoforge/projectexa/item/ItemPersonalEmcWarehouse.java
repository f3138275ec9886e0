package com.solratra.neoforge.projectexa.item;

import com.solratra.neoforge.projectexa.gui.container.ContainerPersonalEmcWarehouse;
import com.solratra.neoforge.projectexa.registries.DataComponentTypes;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * A warehouse bound to one player's EMC. It is available while its owner is online, and the
 * stack carries that state so the client can show it.
 */
public class ItemPersonalEmcWarehouse extends Item {
    private static final String AVAILABLE = "Available";

    public ItemPersonalEmcWarehouse(Item.Properties properties) {
        super(properties.stacksTo(1));
    }

    /**
     * An unbound warehouse is bound to the first player who uses it; a bound one opens its menu.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (isBound(stack)) {
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.openMenu(new SimpleMenuProvider((id, inventory, ignored) -> new ContainerPersonalEmcWarehouse(id, inventory, stack), stack.getHoverName()));
            }
        } else if (!level.isClientSide) {
            stack.set(DataComponentTypes.OWNER, new DataComponentTypes.OwnerData(player.getUUID()));
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    public static boolean isBound(ItemStack stack) {
        return getOwner(stack).isPresent();
    }

    public static Optional<UUID> getOwner(ItemStack stack) {
        return Optional.ofNullable(stack.get(DataComponentTypes.OWNER)).map(DataComponentTypes.OwnerData::uuid);
    }

    /**
     * Writes whether the owner is online into the stack; true when that state changed.
     */
    public static boolean refreshAvailability(ItemStack stack) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        boolean available = server != null
                && getOwner(stack).map(owner -> server.getPlayerList().getPlayer(owner) != null).orElse(false);
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        if (tag.contains(AVAILABLE) && tag.getBoolean(AVAILABLE) == available) {
            return false;
        }
        tag.putBoolean(AVAILABLE, available);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return true;
    }
}
