// Stand-in for Forge's NetworkHooks: opens a menu for a server player and, on that player's client, the menu built from its type with the extra data and the screen bound to it.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class NetworkHooks {
    private static int nextContainerId;
    public static void openScreen(ServerPlayer player, MenuProvider provider) { openScreen(player, provider, buf -> {}); }
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        FriendlyByteBuf data = new FriendlyByteBuf(Unpooled.buffer());
        extraData.accept(data);
        // One counter serves all players here, while Forge advances each player's own counter with
        // the same 1 to 100 cycle.
        nextContainerId = nextContainerId % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(nextContainerId, player.getInventory(), player);
        if (menu == null) return;
        // Forge also closes a previously open menu, calls initMenu and fires the container open
        // event, and none of these happen here.
        player.f_36096_ = menu;
        LocalPlayer client = Minecraft.m_91087_().f_91074_;
        if (client != null && client.getUUID().equals(player.getUUID()) && MenuScreens.SCREENS.containsKey(menu.m_6772_())) openOnClient(menu.m_6772_(), client, menu.f_38840_, provider.getDisplayName(), data);
    }
    @SuppressWarnings("unchecked")
    private static <T extends AbstractContainerMenu> void openOnClient(MenuType<T> type, LocalPlayer client, int containerId, Component title, FriendlyByteBuf data) {
        T menu = type.create(containerId, client.getInventory(), data);
        client.f_36096_ = menu;
        Minecraft.m_91087_().m_91152_(((MenuScreens.ScreenConstructor<T, ?>) MenuScreens.SCREENS.get(type)).m_96214_(menu, client.getInventory(), title));
    }
}
