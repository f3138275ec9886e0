/*
 * Server side of a pick-block request that buys the aimed-at block's item with EMC. The handler
 * checks, in order: the player state and open menu, that the server's own raytrace hits the sent
 * position, that the player lacks the item (unless topping up the held stack), the config switch
 * and tablet, and the player's knowledge and EMC. It then either grows the held stack or places a
 * new stack in a hotbar slot, moving any displaced stack into a free main-inventory slot. The EMC
 * is deducted and synced, the changed slots and selected slot are sent to the client, and a chat
 * message reports the purchase or the reason it failed.
 */
package com.solratra.neoforge.projectexa.net.packets.to_server;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.config.Config;
import com.solratra.neoforge.projectexa.net.packets.IPacket;
import com.solratra.neoforge.projectexa.util.ArcaneTabletAccess;
import com.solratra.neoforge.projectexa.util.Util;

import java.math.BigInteger;

import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PacketWorldEmcPick(BlockPos position, boolean stack) implements IPacket {
    public static final CustomPacketPayload.Type<PacketWorldEmcPick> TYPE = new CustomPacketPayload.Type<>(Main.rl("world_emc_pick"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketWorldEmcPick> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> {
                buf.writeBlockPos(packet.position());
                buf.writeBoolean(packet.stack());
            },
            buf -> new PacketWorldEmcPick(buf.readBlockPos(), buf.readBoolean())
    );

    @Override
    public void handle(IPayloadContext context) {
        // Ignored for creative or spectator players and whenever a container other than the
        // player's own inventory is open.
        if(!(context.player() instanceof ServerPlayer player) || player.isCreative() || player.isSpectator() || player.containerMenu != player.inventoryMenu) return;

        // The block is raytraced again on the server with the player's reach; the request only
        // proceeds if it hits the same position the client sent.
        var hitResult = player.pick(player.blockInteractionRange(), 1.0F, false);
        if(!(hitResult instanceof BlockHitResult result) || result.getType() != HitResult.Type.BLOCK || !position.equals(result.getBlockPos())) return;

        var state = player.level().getBlockState(position);
        var itemStack = state.getCloneItemStack(result, player.level(), position, player);
        if(itemStack.isEmpty()) return;

        var inventory = player.getInventory();

        var held = player.getMainHandItem();
        // Top-up applies in stack mode when the held stack is not full and matches both the picked
        // item and its cleaned form, so the bought items can merge into it.
        var topUpHeld = stack && !held.isEmpty() && held.getCount() < held.getMaxStackSize()
                && ItemStack.isSameItemSameComponents(held, itemStack)
                && ItemStack.isSameItemSameComponents(held, Util.cleanStack(itemStack));

        // Without top-up, nothing is bought if the inventory already holds the item; the top-up
        // case skips this check because the held stack itself would match.
        if(!topUpHeld && inventory.findSlotMatchingItem(itemStack) >= 0) return;

        if(!Config.server.enableWorldEmcPick.get() || !ArcaneTabletAccess.hasTablet(player)) return;

        var cleanStack = Util.cleanStack(itemStack);
        var provider = Util.getKnowledgeProvider(player);
        if(cleanStack.isEmpty() || provider == null){
            fail(player, "provider_unavailable");
            return;
        }
        // Items the player has not learned are ignored without a message.
        if(!provider.hasKnowledge(cleanStack)) return;
        var singleValue = IEMCProxy.INSTANCE.getValue(cleanStack);
        if(singleValue <= 0L){
            fail(player, "no_emc", cleanStack.getHoverName());
            return;
        }

        var singleValueBigInteger = BigInteger.valueOf(singleValue);
        // Requested count is the room left in the held stack when topping up, a full stack in
        // stack mode, otherwise one; a held stack of 60 out of 64 asks for 4.
        var maxRequestedCount = topUpHeld ? held.getMaxStackSize() - held.getCount() : stack ? cleanStack.getMaxStackSize() : 1;
        // Affordable count is stored EMC divided by the unit value, capped at the requested count,
        // which also keeps it within int range; 100 EMC at 32 each with 64 requested gives 3.
        var maxAffordableCount = provider.getEmc().divide(singleValueBigInteger).min(BigInteger.valueOf(maxRequestedCount)).intValue();
        if(maxAffordableCount <= 0){
            fail(player, "insufficient_emc", Long.toString(singleValue));
            return;
        }

        // Top-up writes to the selected slot; otherwise the slot comes from getSuitableHotbarSlot.
        int target = topUpHeld ? inventory.selected : inventory.getSuitableHotbarSlot();
        int overflowSlot = -1;

        if(topUpHeld){
            // The held stack is grown in place, so no slot is displaced.
            held.grow(maxAffordableCount);
        }else{
            // Move whatever occupies the target hotbar slot into the first free main-inventory slot
            ItemStack existing = inventory.getItem(target);
            if(!existing.isEmpty()){
                // Slots 9 to 35 are the main inventory above the hotbar; the first empty one
                // receives the displaced stack.
                for(int slot = 9; slot < 36; slot++) {
                    if(inventory.getItem(slot).isEmpty()){
                        overflowSlot = slot;
                        break;
                    }
                }
                if(overflowSlot < 0){
                    fail(player, "no_space");
                    return;
                }
            }
            // The displaced stack is stored before the target slot is overwritten, so it is not
            // lost.
            if(overflowSlot >= 0) inventory.setItem(overflowSlot, existing);
            inventory.setItem(target, cleanStack.copyWithCount(maxAffordableCount));
            // The new stack's slot becomes the selected one, matching the carried-item packet sent
            // below.
            inventory.selected = target;
        }

        inventory.setChanged();
        // Charged total is unit value times count; 32 EMC each for 3 items costs 96.
        var totalValue = singleValueBigInteger.multiply(BigInteger.valueOf(maxAffordableCount));
        provider.setEmc(provider.getEmc().subtract(totalValue));
        provider.syncEmc(player);
        // Container id -2 updates the player's inventory slot directly
        if(overflowSlot >= 0) player.connection.send(new ClientboundContainerSetSlotPacket(-2, 0, overflowSlot, inventory.getItem(overflowSlot)));
        // The target slot and selected hotbar slot are pushed to the client explicitly before the
        // menu broadcasts its changes.
        player.connection.send(new ClientboundContainerSetSlotPacket(-2, 0, target, inventory.getItem(target)));
        player.connection.send(new ClientboundSetCarriedItemPacket(target));
        player.inventoryMenu.broadcastChanges();
        player.sendSystemMessage(Component.translatable("text.projectexa.jei_transmuted", maxAffordableCount, cleanStack.getHoverName(), totalValue.toString()));
    }

    /**
     * Sends a red translatable chat message whose key is the shared prefix plus the given suffix,
     * with args filling its placeholders.
     */
    private static void fail(ServerPlayer player, String key, Object... args){
        player.sendSystemMessage(Component.translatable("text.projectexa.jei_transmute." + key, args).withStyle(ChatFormatting.RED));
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
