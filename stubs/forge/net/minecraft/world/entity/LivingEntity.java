// Stand-in for Minecraft's LivingEntity: an entity that lives.
package net.minecraft.world.entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attribute;

import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    protected LivingEntity(Level level) { super(level); }
    /**
     * Always the default value; Minecraft reads the entity's own attribute.
     */
    public double m_21133_(Attribute attribute) { return attribute.defaultValue(); }
    public ItemStack m_21120_(InteractionHand hand) { return ItemStack.EMPTY; }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
}
