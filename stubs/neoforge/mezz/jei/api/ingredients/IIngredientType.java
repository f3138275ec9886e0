// Stand-in for JEI's IIngredientType: a kind of ingredient and its class.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
    Class<? extends T> getIngredientClass();
}
