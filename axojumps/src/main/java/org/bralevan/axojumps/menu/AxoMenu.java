/*
 * Base for the plugin's chest-style menus. A subclass supplies its size, title, item layout and
 * click handling, and createInventory ties these together: it builds a MenuHolder that points back
 * at the menu, creates the Bukkit inventory with that holder, and draws the items into it. The
 * holder is how the click listener finds the menu that owns an inventory. The shared helpers build
 * named items with gray, non-italic lore, turn left, right and shift clicks into signed step
 * sizes, and format numbers and on/off labels for display.
 */
package org.bralevan.axojumps.menu;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bralevan.axojumps.effects.EffectsManager;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

abstract class AxoMenu {

    /**
     * Slots are zero-based raw slots. 22 is the middle of the bottom row of a 27-slot menu, 49 is
     * the middle of the bottom row of a 54-slot menu, and 45 is the first slot of that row.
     */
    protected static final int CLOSE_SLOT_27 = 22;
    protected static final int CLOSE_SLOT_54 = 49;
    protected static final int BACK_SLOT_54 = 45;

    private final MenuManager menuManager;
    private final EffectsManager effectsManager;

    AxoMenu(MenuManager menuManager, EffectsManager effectsManager) {
        this.menuManager = menuManager;
        this.effectsManager = effectsManager;
    }

    /**
     * Each call builds a fresh inventory from the menu's current state. Callers refresh a menu by
     * building and opening a new one rather than editing the inventory that is already open.
     */
    final Inventory createInventory(Player player) {
        MenuHolder holder = new MenuHolder(this);
        Inventory inventory = Bukkit.createInventory(holder, size(), title());
        // The holder is linked right after creation because its getInventory returns whatever was
        // set here, and that link must exist before the inventory is opened.
        holder.setInventory(inventory);
        draw(player, inventory);
        return inventory;
    }

    abstract int size();

    abstract Component title();

    abstract void draw(Player player, Inventory inventory);

    abstract void handleClick(Player player, InventoryClickEvent event);

    protected MenuManager menuManager() {
        return menuManager;
    }

    protected EffectsManager effectsManager() {
        return effectsManager;
    }

    protected ItemStack item(Material material, String name, NamedTextColor color, List<String> lore) {
        return item(material, name, color, lore, false);
    }

    protected ItemStack item(Material material, String name, NamedTextColor color, List<String> lore, boolean glow) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        // Some materials carry no meta, air for example. Those items are returned unnamed rather
        // than failing.
        if (meta == null) {
            return item;
        }
        // Italic is switched off because the client shows custom names and lore in italics by
        // default.
        meta.customName(Component.text(name, color).decoration(TextDecoration.ITALIC, false));
        meta.lore(toLore(lore));
        if (glow) {
            // The glint override makes the item shimmer like an enchanted one without adding an
            // enchantment.
            meta.setEnchantmentGlintOverride(true);
        }
        item.setItemMeta(meta);
        return item;
    }

    /**
     * When enabled, the item is a glowing lime dye with a green name; when disabled, it is a red
     * dye with a red name. The status line always comes before extraLore.
     */
    protected ItemStack toggleItem(String name, boolean enabled, List<String> extraLore) {
        List<String> lore = new ArrayList<>();
        lore.add("Estado: " + status(enabled));
        lore.addAll(extraLore);
        return item(enabled ? Material.LIME_DYE : Material.RED_DYE, name, enabled ? NamedTextColor.GREEN : NamedTextColor.RED, lore, enabled);
    }

    protected ItemStack backItem() {
        return item(Material.ARROW, "Volver", NamedTextColor.YELLOW, List.of("Regresa al menu anterior."));
    }

    protected ItemStack closeItem() {
        return item(Material.BARRIER, "Cerrar", NamedTextColor.RED, List.of("Cierra este menu."));
    }

    protected List<String> adjustmentLore() {
        return List.of(
                "Click izquierdo: aumentar",
                "Click derecho: reducir",
                "Shift + click: ajuste grande");
    }

    /**
     * Shift picks the large step. A left click gives it as positive and a right click as negative.
     * Any other click, such as middle or a number key, gives 0, which callers treat as no change.
     * Example: intDelta(event, 1, 10) is 10 on shift-left and -1 on a plain right click.
     */
    protected int intDelta(InventoryClickEvent event, int small, int large) {
        int amount = event.isShiftClick() ? large : small;
        if (event.isLeftClick()) {
            return amount;
        }
        if (event.isRightClick()) {
            return -amount;
        }
        return 0;
    }

    /**
     * Same rule as intDelta, applied to double steps.
     */
    protected double decimalDelta(InventoryClickEvent event, double small, double large) {
        double amount = event.isShiftClick() ? large : small;
        if (event.isLeftClick()) {
            return amount;
        }
        if (event.isRightClick()) {
            return -amount;
        }
        return 0.0D;
    }

    /**
     * Same rule again for float steps, as used by sound volume and pitch.
     */
    protected float floatDelta(InventoryClickEvent event, float small, float large) {
        float amount = event.isShiftClick() ? large : small;
        if (event.isLeftClick()) {
            return amount;
        }
        if (event.isRightClick()) {
            return -amount;
        }
        return 0.0F;
    }

    protected String status(boolean enabled) {
        return enabled ? "Activado" : "Desactivado";
    }

    /**
     * Locale.US keeps a dot as the decimal separator whatever the server's default locale is, so
     * 1.5 becomes "1.50".
     */
    protected String decimal(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    protected Component plainTitle(String text) {
        return Component.text(text, NamedTextColor.DARK_AQUA);
    }

    private List<Component> toLore(List<String> lore) {
        List<Component> components = new ArrayList<>();
        for (String line : lore) {
            components.add(Component.text(line, NamedTextColor.GRAY).decoration(TextDecoration.ITALIC, false));
        }
        return components;
    }
}
