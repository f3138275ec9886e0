// Stand-in for Minecraft's ClientLevel: the level the client sees, with its own block states, recipes and game time.
package net.minecraft.client.multiplayer;

import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final RecipeManager recipes = new RecipeManager();
    public ClientLevel() { super(Level.OVERWORLD); isClientSide = true; }
    @Override public RecipeManager getRecipeManager() { return recipes; }
    public void tick(java.util.function.BooleanSupplier hasTimeLeft) { gameTime++; }
}
