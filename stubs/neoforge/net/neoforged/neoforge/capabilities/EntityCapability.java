// Stand-in for NeoForge's EntityCapability: a capability looked up on entities; a living entity's item handler is its inventory or equipment.
package net.neoforged.neoforge.capabilities;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

public final class EntityCapability<T, C> {
    private EntityCapability() {}
    public static <T> EntityCapability<T, Void> createVoid(ResourceLocation name, Class<T> typeClass) { return new EntityCapability<>(); }
    @SuppressWarnings("unchecked")
    public T getCapability(Entity entity, C context) {
        // Only the item handler on living entities gives a value, and capability providers
        // registered by mods are never consulted, unlike NeoForge.
        if (this != Capabilities.ItemHandler.ENTITY || !(entity instanceof LivingEntity living)) return null;
        IItemHandler physical = living instanceof Player player ? new InvWrapper(player.getInventory()) : new IItemHandlerModifiable() {
            @Override public int getSlots() { return EquipmentSlot.values().length; }
            @Override public ItemStack getStackInSlot(int slot) { return living.getItemBySlot(EquipmentSlot.values()[slot]); }
            @Override public void setStackInSlot(int slot, ItemStack stack) { living.setItemSlot(EquipmentSlot.values()[slot], stack); }
        };
        return (T) physical;
    }
}
