// Stand-in for ProjectE's NBTProcessor: marks a class ProjectE loads as an NBT processor when the required mods are present.
package moze_intel.projecte.api.nbt;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NBTProcessor {
    String[] requiredMods() default {};
}
