// Stand-in for Minecraft's CreativeModeInventoryScreen: the creative inventory screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlagSet;

public class CreativeModeInventoryScreen extends Screen {
    /**
     * All three arguments are ignored and no menu or tabs exist, unlike Minecraft's container
     * screen.
     */
    public CreativeModeInventoryScreen(LocalPlayer player, FeatureFlagSet enabledFeatures, boolean displayOperatorCreativeTab) { super(Component.translatable("itemGroup.search")); }
}
