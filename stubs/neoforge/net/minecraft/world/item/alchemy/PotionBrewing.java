// Stand-in for Minecraft's PotionBrewing: the brewing stand's potion mixes; vanilla's first, water and nether wart to awkward.
package net.minecraft.world.item.alchemy;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

public final class PotionBrewing {
    private final List<Mix<Potion>> potionMixes;
    private PotionBrewing(List<Mix<Potion>> potionMixes) { this.potionMixes = potionMixes; }
    public static PotionBrewing bootstrap(FeatureFlagSet enabledFeatures) { return new PotionBrewing(List.of(new Mix<>(Potions.WATER, Ingredient.of(Items.NETHER_WART), Potions.AWKWARD))); }
    public List<Mix<Potion>> potionMixes() { return potionMixes; }
    public record Mix<T>(Holder<T> from, Ingredient ingredient, Holder<T> to) {}
}
