// Stand-in for JEI's IIngredientManager: the ingredients JEI knows.
package mezz.jei.api.runtime;

public interface IIngredientManager {}
