// Stand-in for JEI's IRecipeTransferContext: one transfer request that is completed later.
package mezz.jei.api.recipe.transfer;

import net.minecraft.world.entity.player.Player;

public interface IRecipeTransferContext<C, R> {
    Player getPlayer();
    void completeRecipeTransfer(RecipeTransferResult result);
}
