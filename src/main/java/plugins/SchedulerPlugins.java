/*
 * Lazily creates one process-wide holder of computation, IO and new-thread schedulers. Each
 * scheduler comes from the registered SchedulersHook or, when the hook returns null, from the
 * matching SchedulersHook factory. The public getters return whatever
 * SchedulerHooks.onComputationScheduler or onIoScheduler gives back for the held scheduler.
 */
package plugins;

import reactive.Scheduler;
import reactive.schedulers.PluginRegistry;
import reactive.schedulers.SchedulerHooks;
import reactive.schedulers.SchedulersHook;
import reactive.support.schedulers.ExecutorScheduler;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the computation, IO and new-thread schedulers.
 */
public final class SchedulerPlugins {
    /**
     * Starts empty and is filled by whichever getInstance call wins the compareAndSet; this class
     * never resets it.
     */
    private static final AtomicReference<SchedulerPlugins> INSTANCE = new AtomicReference<SchedulerPlugins>();
    /** Returns the singleton instance. */
    private static SchedulerPlugins getInstance() {
        // Retry loop: several threads may build instances at once, but only one compareAndSet
        // succeeds. Each loser shuts down its own schedulers and rereads the winner. Example:
        // threads A and B both see null; A's compareAndSet succeeds and B's fails, so B shuts its
        // instance down and returns A's on the next pass.
        for (;;) {
            SchedulerPlugins instance = INSTANCE.get();
            if (instance != null) {
                return instance;

            }
            instance = new SchedulerPlugins();
            if (INSTANCE.compareAndSet(null, instance)) {
                return instance;
            }
            instance.shutdown();
        }
    }

    private final Scheduler computationScheduler;
    private final Scheduler ioScheduler;
    private final Scheduler newThreadScheduler;

    private SchedulerPlugins() {
        // Hook overrides take priority, and a null from any one getter falls back to the default
        // for that scheduler alone.
        SchedulersHook hook = PluginRegistry.getInstance().getSchedulersHook();

        Scheduler c = hook.getComputationScheduler();
        if (c != null) {
            computationScheduler = c;
        } else {
            computationScheduler = SchedulersHook.createComputationScheduler();
        }

        Scheduler io = hook.getIoScheduler();
        if (io != null) {
            ioScheduler = io;
        } else {
            ioScheduler = SchedulersHook.createIoScheduler();
        }

        Scheduler newThread = hook.getNewThreadScheduler();
        if (newThread != null) {
            newThreadScheduler = newThread;
        } else {
            newThreadScheduler = SchedulersHook.createNewThreadScheduler();
        }
    }

    public static Scheduler getComputationScheduler() {
        return SchedulerHooks.onComputationScheduler(getInstance().computationScheduler);
    }

    public static Scheduler getIoScheduler() {
        return SchedulerHooks.onIoScheduler(getInstance().ioScheduler);
    }

    /**
     * Only ExecutorScheduler instances are shut down; schedulers of other types are left as they
     * are.
     */
    synchronized void shutdown() {
        if (computationScheduler instanceof ExecutorScheduler) {
            ((ExecutorScheduler)computationScheduler).shutdown();
        }
        if (ioScheduler instanceof ExecutorScheduler) {
            ((ExecutorScheduler)ioScheduler).shutdown();
        }
        if (newThreadScheduler instanceof ExecutorScheduler) {
            ((ExecutorScheduler)newThreadScheduler).shutdown();
        }
    }
}
