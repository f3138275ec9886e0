// Stand-in for Minecraft's BlockEntityType: a block entity type.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T> {
}
