// Stand-in for JEI's IRecipeTransferError: why a transfer cannot run.
package mezz.jei.api.recipe.transfer;

public interface IRecipeTransferError {
}
