// Stand-in for ProjectE's INSSFakeGroupManager: one fake stack per set of alternative ingredients.
package moze_intel.projecte.api.mapper.recipe;

import java.util.Set;

import moze_intel.projecte.api.nss.NormalizedSimpleStack;

public interface INSSFakeGroupManager {
    FakeGroupData getOrCreateFakeGroup(Set<NormalizedSimpleStack> normalizedSimpleStacks);

    record FakeGroupData(NormalizedSimpleStack dummy, boolean created) {
    }
}
