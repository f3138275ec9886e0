// Stand-in for ProjectE's IDataComponentProcessor: adjusts the EMC of items with components and picks the components that stay in knowledge.
package moze_intel.projecte.api.components;

import moze_intel.projecte.api.ItemInfo;

import net.minecraft.core.component.DataComponentPatch;

public interface IDataComponentProcessor {
    String getName();
    String getDescription();
    String getTranslationKey();
    default boolean hasPersistentComponents() { return false; }
    long recalculateEMC(ItemInfo info, long currentEMC) throws ArithmeticException;
    default void collectPersistentComponents(ItemInfo info, DataComponentPatch.Builder builder) {}
}
