// Stand-in for Forge's CapabilityDispatcher: the named capabilities attached to one object, saved to and loaded from one compound.
package net.minecraftforge.common.capabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

public final class CapabilityDispatcher implements ICapabilitySerializable<CompoundTag> {
    private final ICapabilityProvider[] caps;
    private final List<INBTSerializable<Tag>> writers = new ArrayList<>();
    private final String[] names;
    /**
     * Takes only the provider map, while Forge's constructor also takes a list of invalidation
     * listeners, which this stub never runs.
     */
    @SuppressWarnings("unchecked")
    public CapabilityDispatcher(Map<ResourceLocation, ICapabilityProvider> list) {
        List<String> names = new ArrayList<>();
        list.forEach((key, cap) -> { if (cap instanceof INBTSerializable<?> writer) { writers.add((INBTSerializable<Tag>) writer); names.add(key.toString()); } });
        this.caps = list.values().toArray(new ICapabilityProvider[0]);
        this.names = names.toArray(new String[0]);
    }
    @Override public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) { for (ICapabilityProvider c : caps) { LazyOptional<T> ret = c.getCapability(cap, side); if (ret.isPresent()) return ret; } return LazyOptional.empty(); }
    @Override public CompoundTag serializeNBT() { CompoundTag nbt = new CompoundTag(); for (int x = 0; x < names.length; x++) nbt.put(names[x], writers.get(x).serializeNBT()); return nbt; }
    @Override public void deserializeNBT(CompoundTag nbt) { for (int x = 0; x < names.length; x++) if (nbt.contains(names[x])) writers.get(x).deserializeNBT(nbt.get(names[x])); }
}
