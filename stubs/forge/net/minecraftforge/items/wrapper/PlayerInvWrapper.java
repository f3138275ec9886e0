// Stand-in for Forge's PlayerInvWrapper: a player's main, armor and offhand slots as one item handler.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.entity.player.Inventory;

public class PlayerInvWrapper extends InvWrapper {
    public PlayerInvWrapper(Inventory inventory) { super(inventory); }
}
