// Stand-in for Minecraft's Items: the vanilla items the project names, registered at class load.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only three items, unlike Minecraft's full list.
 */
public class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    private static Item register(String id, Item item) { return Registry.register(BuiltInRegistries.ITEM, new ResourceLocation(id), item); }
    public static final Item SMITHING_TABLE = register("smithing_table", new Item(new Item.Properties()));
    public static final Item f_42775_ = SMITHING_TABLE;
    public static final Item GLASS_BOTTLE = register("glass_bottle", new Item(new Item.Properties()));
}
