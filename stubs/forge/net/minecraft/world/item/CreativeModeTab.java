// Stand-in for Minecraft's CreativeModeTab: a tab whose contents come from its display generator.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final DisplayItemsGenerator displayItemsGenerator;
    private CreativeModeTab(Builder b) { displayName = b.title; displayItemsGenerator = b.items; }
    public static Builder builder() { return new Builder(); }
    public Component getDisplayName() { return displayName; }
    public Collection<ItemStack> getDisplayItems() {
        List<ItemStack> out = new ArrayList<>();
        // The generator runs again on each call and gets null parameters; Minecraft builds the
        // contents once and passes real parameters.
        displayItemsGenerator.accept(null, (stack, visibility) -> {
            if (out.stream().anyMatch(s -> ItemStack.isSameItemSameTags(s, stack))) throw new IllegalStateException("Accidentally adding the same item stack twice " + stack);
            out.add(stack);
        });
        return out;
    }

    public static class Builder {
        private Component title = Component.m_237119_();
        private DisplayItemsGenerator items = (p, o) -> {};
        public Builder title(Component title) { this.title = title; return this; }
        /**
         * The icon is dropped, while Minecraft keeps it for the tab.
         */
        public Builder icon(Supplier<ItemStack> icon) { return this; }
        public Builder displayItems(DisplayItemsGenerator items) { this.items = items; return this; }
        public CreativeModeTab build() { return new CreativeModeTab(this); }
    }

    public interface DisplayItemsGenerator { void accept(ItemDisplayParameters parameters, Output output); }
    public record ItemDisplayParameters() {}
    public enum TabVisibility { PARENT_AND_SEARCH_TABS }

    public interface Output {
        void accept(ItemStack stack, TabVisibility visibility);
        default void accept(ItemStack stack) { accept(stack, TabVisibility.PARENT_AND_SEARCH_TABS); }
        default void accept(ItemLike item) { accept(new ItemStack(item)); }
    }
}
