// Stand-in for JEI's CommandUtil: gives cheated items to the player on the server, onto the cursor or into the inventory as the client config says.
package mezz.jei.gui.util;

import mezz.jei.common.config.GiveMode;
import mezz.jei.common.config.IClientConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.wrapper.PlayerMainInvWrapper;
import net.minecraftforge.server.ServerLifecycleHooks;

public class CommandUtil {
    private final IClientConfig clientConfig;
    public CommandUtil(IClientConfig clientConfig) { this.clientConfig = clientConfig; }
    public void giveStack(ItemStack stack, int amount) {
        ServerPlayer player = ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayer(Minecraft.m_91087_().f_91074_.getUUID());
        ItemStack given = stack.copyWithCount(amount);
        if (clientConfig.getGiveMode() == GiveMode.MOUSE_PICKUP && player.f_36096_.m_142621_().isEmpty()) player.f_36096_.m_142503_(given);
        else ItemHandlerHelper.insertItemStacked(new PlayerMainInvWrapper(player.getInventory()), given, false);
    }
}
