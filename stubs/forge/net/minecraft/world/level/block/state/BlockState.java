// Stand-in for Minecraft's BlockState: a placed block, here known by the stack pick-block gives for it.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public record BlockState(ItemStack cloneItem) {
    public ItemStack getCloneItemStack(HitResult target, Level level, BlockPos pos, Player player) { return cloneItem.copy(); }
}
