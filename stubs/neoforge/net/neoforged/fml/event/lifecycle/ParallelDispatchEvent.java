// Stand-in for FML's ParallelDispatchEvent: a setup event whose enqueued work the loader runs on the main thread after posting.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.neoforged.bus.api.Event;

public abstract class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        work.add(() -> { runnable.run(); future.complete(null); });
        return future;
    }

    public void runEnqueuedWork() {
        for (int i = 0; i < work.size(); i++) work.get(i).run();
    }
}
