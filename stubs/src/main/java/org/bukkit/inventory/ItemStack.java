// Stand-in for the Paper API's item stack: a type, an amount and a meta copied in and out.
package org.bukkit.inventory;

import java.util.Objects;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public final class ItemStack implements Cloneable {
    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * A copy of the meta, or a fresh one; air has none.
     */
    public ItemMeta getItemMeta() {
        if (type.isAir()) {
            return null;
        }
        return meta == null ? new ItemMeta() : new ItemMeta(meta);
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : new ItemMeta(itemMeta);
        // This always gives true; Paper gives false when the meta does not apply to the type.
        return true;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /**
     * Same type and meta, whatever the amounts.
     */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && Objects.equals(meta, other.meta);
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.setItemMeta(meta);
        return copy;
    }

    @Override
    public String toString() {
        Component name = meta == null ? null : meta.customName() != null ? meta.customName() : meta.displayName();
        return amount + "x " + type + (name == null ? "" : " '" + PlainTextComponentSerializer.plainText().serialize(name) + "'");
    }
}
