// Stand-in for the Paper API's per-entity scheduler, on the stand-in server's tick clock. A task
// whose player is no longer online is retired instead of run.
package io.papermc.paper.threadedregions.scheduler;

import java.util.function.Consumer;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class EntityScheduler {
    private final Server server;
    private final Player entity;

    public EntityScheduler(Server server, Player entity) {
        this.server = server;
        this.entity = entity;
    }

    /**
     * Runs on the next tick.
     */
    public ScheduledTask run(JavaPlugin plugin, Consumer<ScheduledTask> task, Runnable retired) {
        return runDelayed(plugin, task, retired, 1L);
    }

    /**
     * Paper throws for a delay below 1 tick; this accepts any.
     */
    public ScheduledTask runDelayed(JavaPlugin plugin, Consumer<ScheduledTask> task, Runnable retired, long delayTicks) {
        ScheduledTask scheduledTask = new ScheduledTask() {
        };
        server.schedule(delayTicks, () -> {
            if (entity.isOnline()) {
                task.accept(scheduledTask);
            } else if (retired != null) {
                retired.run();
            }
        });
        return scheduledTask;
    }
}
