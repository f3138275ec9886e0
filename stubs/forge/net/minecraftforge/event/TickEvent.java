// Stand-in for Forge's TickEvent: start and end of a server tick.
package net.minecraftforge.event;

import java.util.function.BooleanSupplier;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

public class TickEvent extends Event {
    public final Phase phase;
    protected TickEvent(Phase phase) { this.phase = phase; }

    public enum Phase { START, END }

    public static class ServerTickEvent extends TickEvent {
        private final MinecraftServer server;
        /**
         * The haveTime argument is dropped here, whereas Forge keeps it for the event's
         * haveTime().
         */
        public ServerTickEvent(Phase phase, BooleanSupplier haveTime, MinecraftServer server) { super(phase); this.server = server; }
        public MinecraftServer getServer() { return server; }
    }
    public static class ClientTickEvent extends TickEvent { public ClientTickEvent(Phase phase) { super(phase); } }
}
