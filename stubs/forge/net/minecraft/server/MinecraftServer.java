// Stand-in for Minecraft's MinecraftServer: one overworld, the player list and the tick loop.
package net.minecraft.server;
import net.minecraft.commands.Commands;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.crafting.RecipeManager;

import java.util.function.BooleanSupplier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList(this);
    private final ServerLevel overworld = new ServerLevel(this);
    private int tickCount;
    public ServerLevel overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
    public PlayerList m_6846_() { return getPlayerList(); }
    public int getTickCount() { return tickCount; }
    public int m_129921_() { return getTickCount(); }
    /**
     * Posts only the start and end events around the counter; Minecraft also ticks levels, players
     * and connections between them.
     */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, hasTimeLeft, this));
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, hasTimeLeft, this));
    }
    private final ReloadableResources resources = new ReloadableResources(new ReloadableServerResources());
    public record ReloadableResources(ReloadableServerResources f_206585_) {}
    public ReloadableResources getServerResources() { return resources; }
    public RecipeManager m_129894_() { return resources.f_206585_().m_206887_(); }
    public Commands getCommands() { return resources.f_206585_().getCommands(); }
    public RegistryAccess m_206579_() { return new RegistryAccess() {}; }
    public ResourceManager m_177941_() { return new ResourceManager() {}; }
    /**
     * True from any thread here; Minecraft compares with the server thread.
     */
    public boolean m_18695_() { return true; }
    public boolean isSameThread() { return m_18695_(); }
}
