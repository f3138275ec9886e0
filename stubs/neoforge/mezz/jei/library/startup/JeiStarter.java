// Stand-in for JEI's JeiStarter: builds every @JeiPlugin the loader found (none registers transfer handlers), hands them the runtime on start and takes it back on stop.
package mezz.jei.library.startup;

import com.google.common.collect.ImmutableTable;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.library.recipes.RecipeTransferManager;
import mezz.jei.library.runtime.JeiRuntime;
import net.neoforged.fml.ModLoader;

public final class JeiStarter {
    private final List<IModPlugin> plugins = ModLoader.plugins("mezz.jei.api.JeiPlugin", c -> true);

    public JeiRuntime start() { JeiRuntime runtime = new JeiRuntime(new RecipeTransferManager(ImmutableTable.of())); plugins.forEach(plugin -> plugin.onRuntimeAvailable(runtime)); return runtime; }
    public void stop() { plugins.forEach(IModPlugin::onRuntimeUnavailable); }
}
