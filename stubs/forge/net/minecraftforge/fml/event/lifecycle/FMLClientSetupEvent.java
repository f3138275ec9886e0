// Stand-in for Forge's FMLClientSetupEvent: client setup; enqueued work runs on the loader's main-thread queue.
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModContainer;

public class FMLClientSetupEvent extends Event {
    private final Executor mainThread;
    public FMLClientSetupEvent(ModContainer container, Executor mainThread) { this.mainThread = mainThread; }
    public CompletableFuture<Void> enqueueWork(Runnable work) { return CompletableFuture.runAsync(work, mainThread); }
}
