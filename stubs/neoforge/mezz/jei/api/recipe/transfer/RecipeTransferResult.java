// Stand-in for JEI's RecipeTransferResult: the outcome of an asynchronous transfer.
package mezz.jei.api.recipe.transfer;

public enum RecipeTransferResult {
    SUCCESS,
    REJECTED
}
