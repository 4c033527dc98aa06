// Stand-in for the host's DispatchQueue: a real serial background thread.
package org.telegram.messenger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DispatchQueue {

    private final ScheduledExecutorService executor;

    public DispatchQueue(String name) {
        executor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public void postRunnable(Runnable runnable) {
        postRunnable(runnable, 0);
    }

    /**
     * Exceptions thrown by the runnable are logged and swallowed in this stub, whereas the host's
     * queue lets them propagate.
     */
    public void postRunnable(Runnable runnable, long delay) {
        executor.schedule(() -> {
            try {
                runnable.run();
            } catch (Throwable e) {
                FileLog.e(e);
            }
        }, delay, TimeUnit.MILLISECONDS);
    }
}
