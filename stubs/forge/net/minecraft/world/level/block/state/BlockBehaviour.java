// Stand-in for Minecraft's BlockBehaviour: base of blocks, with their build properties.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected BlockBehaviour(Properties properties) {}

    public static class Properties {
        public static Properties of() { return new Properties(); }
    }
}
