// Stand-in for the Paper API's item meta: names, lore, glint and persistent data.
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Objects;

import net.kyori.adventure.text.Component;

import org.bukkit.persistence.PersistentDataContainer;

/**
 * This is a concrete class here, whereas Paper's ItemMeta is an interface obtained from an item or
 * the item factory.
 */
public final class ItemMeta {
    private Component displayName;
    private Component customName;
    private List<Component> lore;
    private Boolean enchantmentGlintOverride;
    private final PersistentDataContainer persistentDataContainer;

    public ItemMeta() {
        persistentDataContainer = new PersistentDataContainer();
    }

    /**
     * Host: a copy, since items hand out and take in copies of their meta.
     */
    public ItemMeta(ItemMeta other) {
        displayName = other.displayName;
        customName = other.customName;
        lore = other.lore;
        enchantmentGlintOverride = other.enchantmentGlintOverride;
        persistentDataContainer = new PersistentDataContainer(other.persistentDataContainer);
    }

    public Component displayName() {
        return displayName;
    }

    public void displayName(Component displayName) {
        this.displayName = displayName;
    }

    public Component customName() {
        return customName;
    }

    public void customName(Component customName) {
        this.customName = customName;
    }

    public List<Component> lore() {
        return lore;
    }

    public void lore(List<Component> lore) {
        this.lore = lore == null ? null : List.copyOf(lore);
    }

    public Boolean getEnchantmentGlintOverride() {
        return enchantmentGlintOverride;
    }

    public void setEnchantmentGlintOverride(Boolean override) {
        enchantmentGlintOverride = override;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return persistentDataContainer;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemMeta meta
            && Objects.equals(displayName, meta.displayName)
            && Objects.equals(customName, meta.customName)
            && Objects.equals(lore, meta.lore)
            && Objects.equals(enchantmentGlintOverride, meta.enchantmentGlintOverride)
            && persistentDataContainer.equals(meta.persistentDataContainer);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, customName, lore, enchantmentGlintOverride, persistentDataContainer);
    }
}
