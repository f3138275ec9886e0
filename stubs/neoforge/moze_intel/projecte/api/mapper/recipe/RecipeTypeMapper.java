// Stand-in for ProjectE's RecipeTypeMapper: marks an IRecipeTypeMapper that ProjectE's crafting mapper consults, highest priority first.
package moze_intel.projecte.api.mapper.recipe;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RecipeTypeMapper {
    String[] requiredMods() default {};
    int priority() default 0;
}
