// Stand-in for JEI's IRecipeTransferContext: one transfer request that is completed later.
package mezz.jei.api.recipe.transfer;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import net.minecraft.world.entity.player.Player;

public interface IRecipeTransferContext<R, C> {
    C getContainer();
    R getRecipe();
    IRecipeSlotsView getRecipeSlots();
    boolean isMaxTransfer();
    Player getPlayer();
    void completeRecipeTransfer(RecipeTransferResult result);
}
