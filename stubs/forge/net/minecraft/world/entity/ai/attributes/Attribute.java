// Stand-in for Minecraft's Attribute: an entity attribute with its default value.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(double defaultValue) {
    public static final Attribute BLOCK_REACH = new Attribute(4.5D);
}
