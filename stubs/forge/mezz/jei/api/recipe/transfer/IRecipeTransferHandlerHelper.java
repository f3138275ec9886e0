// Stand-in for JEI's IRecipeTransferHandlerHelper: builds JEI's standard transfer errors.
package mezz.jei.api.recipe.transfer;

public interface IRecipeTransferHandlerHelper {
    IRecipeTransferError createInternalError();
}
