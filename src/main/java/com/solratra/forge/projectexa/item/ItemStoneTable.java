/*
 * Item that opens the stone table menu. On the server it asks Forge to open a ContainerStoneTable
 * for the player, titled by the item's translation key, and both sides report success.
 */
package com.solratra.forge.projectexa.item;

import com.solratra.forge.projectexa.gui.container.ContainerStoneTable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/**
 * The stone table; using it opens its menu.
 */
public class ItemStoneTable extends Item {
    public ItemStoneTable(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Only a ServerPlayer can open a menu through NetworkHooks. The client side does nothing
        // and waits for the server's open-screen message.
        if (player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider((id, inventory, ignored) -> new ContainerStoneTable(id, inventory),
                    Component.m_237115_("item.projectexa.stone_table")));
        }
        // The stack is returned as it is, since using the table consumes nothing.
        return InteractionResultHolder.sidedSuccess(player.m_21120_(hand), level.isClientSide);
    }
}
