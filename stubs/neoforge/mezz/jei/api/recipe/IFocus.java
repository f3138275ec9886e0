// Stand-in for JEI's IFocus: an ingredient in a role that the recipe screen is opened for.
package mezz.jei.api.recipe;

public interface IFocus<V> {
}
