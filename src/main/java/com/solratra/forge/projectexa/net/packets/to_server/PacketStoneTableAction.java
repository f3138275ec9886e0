package com.solratra.forge.projectexa.net.packets.to_server;

import com.solratra.forge.projectexa.gui.container.ContainerStoneTable;
import com.solratra.forge.projectexa.net.packets.IPacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Asks the server to run a stone table action. It applies only to a stone table the sender has
 * open themselves.
 */
public record PacketStoneTableAction(
        ContainerStoneTable.Action action,
        ItemStack target,
        boolean shiftHeld
) implements IPacket {
    @Override
    public void handle(NetworkEvent.Context context) {
        ServerPlayer player = context.getSender();
        if (player == null) {
            return;
        }
        // Dropped unless the open menu is a ContainerStoneTable owned by this same player and still
        // valid for them, and the action decoded to a non-null value.
        if (!(player.f_36096_ instanceof ContainerStoneTable container) || container.getPlayer() != player || !container.m_6875_(player) || action == null) {
            return;
        }
        container.handleAction(action, target, shiftHeld);
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130068_(action);
        // A null target is written as the empty stack, so encode never writes null.
        buffer.m_130055_(target == null ? ItemStack.f_41583_ : target);
        buffer.writeBoolean(shiftHeld);
    }

    public static PacketStoneTableAction decode(FriendlyByteBuf buffer) {
        // Read order must match encode: action, target, then the shift flag.
        return new PacketStoneTableAction(
                buffer.m_130066_(ContainerStoneTable.Action.class),
                buffer.m_130267_(),
                buffer.readBoolean()
        );
    }
}
