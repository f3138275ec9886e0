// Stand-in for Minecraft's ClientboundContainerSetSlotPacket: sets one slot of a client menu (id -2: the player inventory).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.ItemStack;

public class ClientboundContainerSetSlotPacket implements Packet<Object> {
    private final int containerId;
    private final int stateId;
    private final int slot;
    private final ItemStack itemStack;
    public ClientboundContainerSetSlotPacket(int containerId, int stateId, int slot, ItemStack itemStack) { this.containerId = containerId; this.stateId = stateId; this.slot = slot; this.itemStack = itemStack.copy(); }
    public int getContainerId() { return containerId; }
    public int getSlot() { return slot; }
    @Override public String toString() { return "ContainerSetSlot[container=" + containerId + ", state=" + stateId + ", slot=" + slot + ", item=" + itemStack + "]"; }
}
