// Stand-in for Forge's CapabilityDispatcher: the named capabilities attached to one object, loaded from one compound.
package net.minecraftforge.common.capabilities;

import net.minecraft.nbt.CompoundTag;

public final class CapabilityDispatcher {
    private String[] names = new String[0];
    public void deserializeNBT(CompoundTag nbt) {}
}
