// Stand-in for Forge's ForgeMod: Forge's own attributes.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.world.entity.ai.attributes.Attribute;

public final class ForgeMod {
    public static final Supplier<Attribute> BLOCK_REACH = () -> Attribute.BLOCK_REACH;
}
