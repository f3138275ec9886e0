// Stand-in for ProjectE's KnowledgeSyncChangePKT: on the client, adds or removes one item in the local player's knowledge.
package moze_intel.projecte.network.packets.to_client.knowledge;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.ITransmutationProxy;
import moze_intel.projecte.emc.nbt.NBTManager;

import net.minecraft.client.Minecraft;
import net.minecraftforge.network.NetworkEvent;

public record KnowledgeSyncChangePKT(ItemInfo change, boolean learned) {
    public void handle(NetworkEvent.Context context) {
        if (Minecraft.m_91087_().f_91074_ == null) return;
        IKnowledgeProvider provider = ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(Minecraft.m_91087_().f_91074_.getUUID());
        if (learned) provider.addKnowledge(change); else provider.getKnowledge().remove(NBTManager.getPersistentInfo(change));
    }
}
