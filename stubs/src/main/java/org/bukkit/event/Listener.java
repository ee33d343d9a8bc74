// Stand-in for the Paper API's listener marker.
package org.bukkit.event;

public interface Listener {
}
