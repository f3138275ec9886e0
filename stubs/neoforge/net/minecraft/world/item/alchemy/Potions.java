// Stand-in for Minecraft's Potions: the vanilla potions the brewing mixes name.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;

public class Potions {
    public static final Holder<Potion> WATER = Holder.direct(new Potion());
    public static final Holder<Potion> AWKWARD = Holder.direct(new Potion());
}
