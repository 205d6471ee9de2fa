// Stand-in for Forge 1.20.1 (ParallelDispatchEvent): not the real Forge; only what the mod needs.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraftforge.eventbus.api.Event;

/** A setup event whose enqueued work runs after all listeners (ModLoader.postModEvent runs it). */
public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable task) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        synchronized (work) {
            work.add(() -> {
                try {
                    task.run();
                    future.complete(null);
                } catch (RuntimeException e) {
                    future.completeExceptionally(e);
                    throw e;
                }
            });
        }
        return future;
    }

    /** Stand-in: runs and clears the enqueued work, in order. */
    public void runEnqueuedWork() {
        List<Runnable> tasks;
        synchronized (work) {
            tasks = new ArrayList<>(work);
            work.clear();
        }
        tasks.forEach(Runnable::run);
    }
}
