// Stand-in for JEI's JeiStarter: runs each plugin's registrations into a new runtime, then hands the runtime to the plugins.
package mezz.jei.library.startup;

import java.util.List;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import mezz.jei.common.Internal;
import mezz.jei.library.runtime.JeiRuntime;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class JeiStarter {
    private final List<IModPlugin> plugins;
    public JeiStarter(List<IModPlugin> plugins) { this.plugins = plugins; }
    public void start() {
        JeiRuntime runtime = new JeiRuntime();
        IRecipeTransferRegistration transfers = new IRecipeTransferRegistration() {
            @Override public IRecipeTransferHandlerHelper getTransferHelper() { return () -> () -> IRecipeTransferError.Type.INTERNAL; }
            @Override public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(IRecipeTransferHandler<C, R> handler, RecipeType<R> recipeType) { runtime.getRecipeTransferManager().add(handler, recipeType); }
        };
        IGuiHandlerRegistration guis = new IGuiHandlerRegistration() {
            @Override public <T extends AbstractContainerScreen<?>> void addGuiContainerHandler(Class<? extends T> guiClass, IGuiContainerHandler<T> handler) { runtime.getGuiHandlers().add(new JeiRuntime.GuiHandler(guiClass, handler)); }
        };
        // A throwing plugin stops the start here; JEI catches it per plugin, logs it and leaves
        // that plugin out.
        plugins.forEach(p -> p.registerRecipeTransferHandlers(transfers));
        plugins.forEach(p -> p.registerGuiHandlers(guis));
        Internal.setRuntime(runtime);
        plugins.forEach(p -> p.onRuntimeAvailable(runtime));
    }
}
