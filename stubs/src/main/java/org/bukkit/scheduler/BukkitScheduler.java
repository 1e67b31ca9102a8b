/*
 * Stand-in for Bukkit's scheduler: a sync task waits until the server's thread has finished the
 * current input line, then runs there.
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final List<FutureTask<?>> pending = new ArrayList<>();

    public <T> Future<T> callSyncMethod(Plugin plugin, Callable<T> task) {
        FutureTask<T> future = new FutureTask<>(task);
        pending.add(future);
        return future;
    }

    public void runPending() {
        while (!pending.isEmpty()) {
            pending.remove(0).run();
        }
    }
}
