// Stand-in for ProjectE's RecipeTypeMapper: marks a class ProjectE loads as a recipe type mapper when the required mods are present; higher priority is asked first.
package moze_intel.projecte.api.mapper.recipe;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RecipeTypeMapper {
    int priority() default 0;
    String[] requiredMods() default {};
}
