// Stand-in for the Paper API's event base. It carries the cancelled flag that the cancellable
// events share, so the plug-in manager can skip ignoreCancelled handlers.
package org.bukkit.event;

/**
 * Every event can be cancelled here; in Paper only Cancellable events can.
 */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
