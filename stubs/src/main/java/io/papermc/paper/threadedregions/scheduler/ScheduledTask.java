// Stand-in for the Paper API's handle of a scheduled task.
package io.papermc.paper.threadedregions.scheduler;

public interface ScheduledTask {
}
