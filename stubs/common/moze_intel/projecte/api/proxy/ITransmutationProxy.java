// Stand-in for ProjectE's ITransmutationProxy: hands out each player's knowledge provider by UUID.
package moze_intel.projecte.api.proxy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.impl.capability.KnowledgeImpl;

public interface ITransmutationProxy {
    ITransmutationProxy INSTANCE = new ITransmutationProxy() {
        private final Map<UUID, IKnowledgeProvider> providers = new HashMap<>();
        // Makes a new KnowledgeImpl for any UUID and keeps it, unlike ProjectE, which reads the
        // player's attached knowledge.
        @Override public IKnowledgeProvider getKnowledgeProviderFor(UUID playerUUID) { return providers.computeIfAbsent(playerUUID, id -> new KnowledgeImpl()); }
    };
    IKnowledgeProvider getKnowledgeProviderFor(UUID playerUUID);
}
