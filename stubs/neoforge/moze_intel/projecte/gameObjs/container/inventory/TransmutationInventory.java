// Stand-in for ProjectE's TransmutationInventory: spends the player's EMC and lists the affordable learned targets.
package moze_intel.projecte.gameObjs.container.inventory;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.IEMCProxy;
import moze_intel.projecte.api.proxy.ITransmutationProxy;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class TransmutationInventory {
    public final Player player;
    public final IKnowledgeProvider provider;
    public final List<ItemStack> outputs = new ArrayList<>();
    public TransmutationInventory(Player player) { this.player = player; this.provider = ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(player.getUUID()); }
    public BigInteger getAvailableEmc() { return provider.getEmc(); }
    public void removeEmc(BigInteger value) { provider.setEmc(provider.getEmc().subtract(value)); }
    public void updateClientTargets() {
        outputs.clear();
        EMCMappingHandler.emc.keySet().stream().map(ItemInfo::createStack)
                .filter(stack -> provider.hasKnowledge(stack) && BigInteger.valueOf(IEMCProxy.INSTANCE.getValue(stack)).compareTo(getAvailableEmc()) <= 0)
                .sorted(Comparator.comparingLong(IEMCProxy.INSTANCE::getValue).reversed()).forEach(outputs::add);
    }
}
