/*
 * A plain item that opens the stone table menu when used; the player inventory is all the menu is
 * given.
 */
package com.solratra.neoforge.projectexa.item;

import com.solratra.neoforge.projectexa.gui.container.ContainerStoneTable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The stone table; using it opens its menu.
 */
public class ItemStoneTable extends Item {
    public ItemStoneTable(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Only a ServerPlayer can open a menu; the client gets it from the server's menu sync.
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.openMenu(new SimpleMenuProvider((id, inventory, ignored) -> new ContainerStoneTable(id, inventory), stack.getHoverName()));
        }
        // sidedSuccess reports SUCCESS on the client and CONSUME on the server, and leaves the
        // stack unchanged on both sides.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}
