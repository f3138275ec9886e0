// Stand-in for Minecraft's InteractionResultHolder: the outcome of using an item, with the resulting stack.
package net.minecraft.world;

public class InteractionResultHolder<T> {
    private final boolean success;
    private final T object;
    private InteractionResultHolder(boolean success, T object) { this.success = success; this.object = object; }
    public static <T> InteractionResultHolder<T> pass(T object) { return new InteractionResultHolder<>(false, object); }
    public static <T> InteractionResultHolder<T> sidedSuccess(T object, boolean isClientSide) { return new InteractionResultHolder<>(true, object); }
}
