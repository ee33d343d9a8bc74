// Stand-in for the Paper API's event of items dragged across an open inventory view.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;

/**
 * Carries no dragged slots, unlike Paper's getRawSlots.
 */
public final class InventoryDragEvent extends Event {
    private final InventoryView view;

    public InventoryDragEvent(InventoryView view) {
        this.view = view;
    }

    public InventoryView getView() {
        return view;
    }
}
