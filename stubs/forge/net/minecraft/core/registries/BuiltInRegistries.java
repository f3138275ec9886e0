// Stand-in for Minecraft's BuiltInRegistries: the live registries, found by key through REGISTRY; minecraft:crafting is a registered recipe type.
package net.minecraft.core.registries;
import net.minecraft.world.item.crafting.RecipeType;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    public static final Registry<Registry<?>> REGISTRY = new Registry<>(ResourceKey.createRegistryKey(new net.minecraft.resources.ResourceLocation("root")));
    public static final Registry<SoundEvent> SOUND_EVENT = make(Registries.SOUND_EVENT);
    public static final Registry<Block> BLOCK = make(Registries.BLOCK);
    public static final Registry<Enchantment> ENCHANTMENT = make(Registries.ENCHANTMENT);
    /**
     * A plain registry with no default entry, unlike Minecraft's defaulted item registry.
     */
    public static final Registry<Item> ITEM = make(Registries.ITEM);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = make(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<MenuType<?>> MENU = make(Registries.MENU);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = make(Registries.CREATIVE_MODE_TAB);
    private static <T> Registry<T> make(ResourceKey<Registry<T>> key) { Registry<T> r = new Registry<>(key); REGISTRY.put(key.location(), r); return r; }
    public static final Registry<RecipeType<?>> RECIPE_TYPE = make(Registries.RECIPE_TYPE);
    static { Registry.register(RECIPE_TYPE, new net.minecraft.resources.ResourceLocation("crafting"), RecipeType.CRAFTING); }
    public static final Registry<Item> f_257033_ = ITEM;
}
