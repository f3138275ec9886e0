// Stand-in for ProjectE's INSSFakeGroupManager: one fake graph key per set of alternatives; true when the key is new.
package moze_intel.projecte.api.mapper.recipe;

import java.util.Set;

import moze_intel.projecte.api.nss.NormalizedSimpleStack;

import net.minecraft.util.Tuple;

public interface INSSFakeGroupManager {
    Tuple<NormalizedSimpleStack, Boolean> getOrCreateFakeGroup(Set<NormalizedSimpleStack> normalizedSimpleStacks);
}
