// Stand-in for JEI's ForgePluginFinder: builds the @JeiPlugin classes named in the loader's scan data.
package mezz.jei.forge.startup;

import java.util.ArrayList;
import java.util.List;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.ModFileScanData;
import org.objectweb.asm.Type;

public final class ForgePluginFinder {
    public static List<IModPlugin> getModPlugins() {
        List<IModPlugin> plugins = new ArrayList<>();
        Type annotation = Type.getType(JeiPlugin.class);
        for (ModFileScanData data : ModList.get().getAllScanData()) {
            for (ModFileScanData.AnnotationData a : data.getAnnotations()) {
                if (!annotation.equals(a.annotationType())) continue;
                try {
                    plugins.add(Class.forName(a.memberName()).asSubclass(IModPlugin.class).getConstructor().newInstance());
                } catch (ReflectiveOperationException | LinkageError e) {
                    // A failing plugin ends the whole search here; JEI logs it and loads the rest.
                    throw new IllegalStateException("Failed to load JEI plugin " + a.memberName(), e);
                }
            }
        }
        return plugins;
    }
}
