// Stand-in for ProjectE's DataComponentProcessor: marks an IDataComponentProcessor that ProjectE loads when the listed mods are loaded.
package moze_intel.projecte.api.components;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DataComponentProcessor {
    String[] requiredMods() default {};
}
