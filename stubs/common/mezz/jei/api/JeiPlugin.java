// Stand-in for JEI's JeiPlugin: marks the mod plugin class JEI's plugin finder instantiates.
package mezz.jei.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JeiPlugin {}
