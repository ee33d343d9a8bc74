// Stand-in for the Paper API's event of a click in an open inventory view.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;

public final class InventoryClickEvent extends Event {
    private final InventoryView view;
    private final HumanEntity whoClicked;
    private final int rawSlot;
    private final ClickType click;

    public InventoryClickEvent(InventoryView view, HumanEntity whoClicked, int rawSlot, ClickType click) {
        this.view = view;
        this.whoClicked = whoClicked;
        this.rawSlot = rawSlot;
        this.click = click;
    }

    public InventoryView getView() {
        return view;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    /**
     * Slots of the top inventory come first; the clicker's own inventory follows them.
     */
    public int getRawSlot() {
        return rawSlot;
    }

    public boolean isLeftClick() {
        return click == ClickType.LEFT || click == ClickType.SHIFT_LEFT;
    }

    public boolean isRightClick() {
        return click == ClickType.RIGHT || click == ClickType.SHIFT_RIGHT;
    }

    public boolean isShiftClick() {
        return click == ClickType.SHIFT_LEFT || click == ClickType.SHIFT_RIGHT;
    }
}
