// Stand-in for the Paper API's handler priorities, run from first to last.
package org.bukkit.event;

public enum EventPriority {
    LOWEST,
    LOW,
    NORMAL,
    HIGH,
    HIGHEST,
    MONITOR
}
