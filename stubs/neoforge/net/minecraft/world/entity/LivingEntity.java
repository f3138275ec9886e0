// Stand-in for Minecraft's LivingEntity: an entity that lives, with its hand and armor slots.
package net.minecraft.world.entity;

public abstract class LivingEntity extends Entity {
    private float health = 20.0F;
    public boolean isAlive() { return health > 0; }
    private final java.util.Map<EquipmentSlot, net.minecraft.world.item.ItemStack> equipment = new java.util.EnumMap<>(EquipmentSlot.class);
    public net.minecraft.world.item.ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, net.minecraft.world.item.ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, net.minecraft.world.item.ItemStack stack) { equipment.put(slot, stack); }
}
