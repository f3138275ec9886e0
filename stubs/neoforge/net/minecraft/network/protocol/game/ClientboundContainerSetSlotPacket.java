// Stand-in for Minecraft's ClientboundContainerSetSlotPacket: sets one slot of a client menu (-2 is the player inventory).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.ItemStack;

public record ClientboundContainerSetSlotPacket(int containerId, int stateId, int slot, ItemStack itemStack) implements Packet<ClientGamePacketListener> {
    public ClientboundContainerSetSlotPacket { itemStack = itemStack.copy(); }
}
