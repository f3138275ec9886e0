// Stand-in for Forge's ICapabilityProvider: something that answers capability queries (here an item for its stacks).
package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.LazyOptional;

public interface ICapabilityProvider {
    <T> LazyOptional<T> getCapability(Capability<T> cap);
}
