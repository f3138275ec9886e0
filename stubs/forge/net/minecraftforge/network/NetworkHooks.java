// Stand-in for Forge's NetworkHooks: opens a menu for a server player, the extra data written like the real one.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class NetworkHooks {
    private static int nextContainerId;
    public static void openScreen(ServerPlayer player, MenuProvider provider) { openScreen(player, provider, buf -> {}); }
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        extraData.accept(new FriendlyByteBuf(Unpooled.buffer()));
        nextContainerId = nextContainerId % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(nextContainerId, player.getInventory(), player);
        if (menu != null) player.containerMenu = player.f_36096_ = menu;
    }
}
