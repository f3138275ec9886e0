package com.solratra.neoforge.projectexa.item;

import com.solratra.neoforge.projectexa.net.packets.to_client.PacketOpenAlchemicalBookGUI;
import com.solratra.neoforge.projectexa.registries.AttachmentTypes;
import com.solratra.neoforge.projectexa.util.LegacyAlchemicalBookMigration;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * An alchemical book; the teleport locations it shows are its holder's ALCHEMICAL_BOOK_LOCATIONS
 * attachment.
 */
public class ItemAlchemicalBook extends Item {
    public ItemAlchemicalBook(Item.Properties properties) {
        super(properties.stacksTo(1));
    }

    /**
     * Opens the book screen with the player's locations; editable, as the location syncs say. An
     * old book's locations are first moved to the player.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (player instanceof ServerPlayer serverPlayer) {
            LegacyAlchemicalBookMigration.migrateBook(player.getItemInHand(hand), serverPlayer);
            PacketDistributor.sendToPlayer(serverPlayer, new PacketOpenAlchemicalBookGUI(hand, serverPlayer.getData(AttachmentTypes.ALCHEMICAL_BOOK_LOCATIONS), true));
        }
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
    }
}
