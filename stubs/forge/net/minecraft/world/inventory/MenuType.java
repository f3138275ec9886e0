// Stand-in for Minecraft's MenuType: a menu type that builds its menu for a container id and inventory.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;

public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<AnvilMenu> f_39964_ = new MenuType<>(AnvilMenu::new, FeatureFlags.DEFAULT_FLAGS);
    public static final MenuType<BlastFurnaceMenu> f_39966_ = new MenuType<>(BlastFurnaceMenu::new, FeatureFlags.DEFAULT_FLAGS);
    public static final MenuType<BrewingStandMenu> f_39967_ = new MenuType<>(BrewingStandMenu::new, FeatureFlags.DEFAULT_FLAGS);
    public static final MenuType<FurnaceMenu> f_39970_ = new MenuType<>(FurnaceMenu::new, FeatureFlags.DEFAULT_FLAGS);
    public static final MenuType<SmithingMenu> f_39977_ = new MenuType<>(SmithingMenu::new, FeatureFlags.DEFAULT_FLAGS);
    public static final MenuType<SmokerMenu> f_39978_ = new MenuType<>(SmokerMenu::new, FeatureFlags.DEFAULT_FLAGS);
    public static final MenuType<StonecutterMenu> f_39980_ = new MenuType<>(StonecutterMenu::new, FeatureFlags.DEFAULT_FLAGS);
    private final MenuSupplier<T> constructor;
    /**
     * The required features are dropped here, while Minecraft keeps them as the menu type's
     * feature flags.
     */
    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) { this.constructor = constructor; }
    public T create(int containerId, Inventory inventory) { return constructor.create(containerId, inventory); }
    public T create(int containerId, Inventory inventory, FriendlyByteBuf extraData) { return create(containerId, inventory); }

    public interface MenuSupplier<T extends AbstractContainerMenu> { T create(int containerId, Inventory inventory); }
}
