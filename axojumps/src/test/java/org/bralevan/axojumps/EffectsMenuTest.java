/*
 * Drives the admin effects menu and the effect settings it edits. The main menu leads to a page
 * for double jump and a page for boost. On these pages, clicks with different mouse buttons toggle
 * or step particle and sound values, and selector pages pick a particle or sound type. Each change
 * shows up in the saved config.yml straight away and is used on the next boost. The helpers open
 * the menu as an operator, read back the saved file, and read the open menu's title and the text
 * of the item in a slot.
 */
package org.bralevan.axojumps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

class EffectsMenuTest {
    @TempDir
    Path folder;

    /**
     * Set by startAsAdmin and read by every helper, so each test calls startAsAdmin first.
     */
    private Console console;
    private Player steve;

    private void startAsAdmin(String config) throws Exception {
        console = TestServer.start(folder, config, false);
        console.run("join Steve");
        console.run("op Steve");
        steve = console.server().getPlayerExact("Steve");
    }

    private YamlConfiguration savedConfig() {
        return YamlConfiguration.loadConfiguration(new File(folder.toFile(), "plugins/AxoJumps/config.yml"));
    }

    private String title() {
        // The plain text of the top inventory's title tells which menu is showing.
        return PlainTextComponentSerializer.plainText().serialize(steve.getOpenInventory().getTopInventory().title());
    }

    private String itemName(int slot) {
        Inventory menu = steve.getOpenInventory().getTopInventory();
        // Returns null for an empty slot; otherwise the item's text of amount, material and
        // display name.
        return menu.getItem(slot) == null ? null : menu.getItem(slot).toString();
    }

    @Test
    void clicksChangeASettingThatIsSavedAndPlaysOnTheNextBoost() throws Exception {
        startAsAdmin(null);
        console.run("Steve: /axojumps");
        assertEquals("AxoJumps - Efectos", title());
        assertEquals(27, steve.getOpenInventory().getTopInventory().getSize());
        // In the three-row main menu, slot 11 opens the double-jump page, 15 opens the boost page
        // and 22 closes the menu.
        assertEquals("1x FEATHER 'Doble Salto'", itemName(11));
        assertEquals("1x FIREWORK_ROCKET 'Empuje'", itemName(15));
        assertEquals("1x BARRIER 'Cerrar'", itemName(22));

        // Opens the double-jump page, switches its particles on and raises their amount with a
        // shift-left click; both changes land in the saved file.
        console.run("click Steve 11");
        console.run("click Steve 10");
        console.run("click Steve 12 shift_left");
        assertEquals("1x HOPPER 'Cantidad: 20'", itemName(12));
        assertTrue(savedConfig().getBoolean("effects.double-jump.particles.enabled", false));
        assertEquals(20, savedConfig().getInt("effects.double-jump.particles.amount", 0));

        console.run("tp Steve 0.5 70 0.5");
        console.run("jump Steve");
        World.SpawnedParticle spawned = steve.getWorld().particles().getFirst();
        assertEquals(Particle.CLOUD, spawned.particle());
        assertEquals(20, spawned.count());
        // Only enabled and amount were changed, so the 0.3 X offset on the spawned particles is
        // the default value.
        assertEquals(0.3D, spawned.offsetX());
    }

    @Test
    void adjustmentsStepByClickAndClampAtTheirLimits() throws Exception {
        // Starts the boost values next to their limits: amount 5, extra 4.95 and pitch 1.9.
        startAsAdmin("enabled-worlds: [world]\neffects:\n  boost:\n    particles: {amount: 5, extra: 4.95}\n    sound: {pitch: 1.9}\n");
        // The menu is opened through the shorter alias and its menu subcommand.
        console.run("Steve: /ajumps menu");
        // Slot 15 opens the boost page; the clicks that follow step several numbers up and down
        // with shift and plain buttons and change other settings with a middle click and a plain
        // click.
        console.run("click Steve 15");
        console.run("click Steve 12 shift_right");
        console.run("click Steve 12 right");
        console.run("click Steve 19");
        console.run("click Steve 20 shift_left");
        console.run("click Steve 22 shift_left");
        console.run("click Steve 30 shift_right");
        console.run("click Steve 31 shift_left");
        console.run("click Steve 21 middle");
        console.run("click Steve 28");

        YamlConfiguration saved = savedConfig();
        // Worked limits: amount 5 stepped down twice stops at 0, extra 4.95 stepped up stops at
        // 5.0, pitch 1.9 stops at 2.0, and volume bottoms out at 0.
        assertEquals(0, saved.getInt("effects.boost.particles.amount", -1));
        assertEquals(0.3D, saved.getDouble("effects.boost.particles.offset-x", -1.0D));
        assertEquals(0.7D, saved.getDouble("effects.boost.particles.offset-y", -1.0D));
        assertEquals(0.2D, saved.getDouble("effects.boost.particles.offset-z", -1.0D));
        assertEquals(5.0D, saved.getDouble("effects.boost.particles.extra", -1.0D));
        assertEquals(0.0D, saved.getDouble("effects.boost.sound.volume", -1.0D));
        assertEquals(2.0D, saved.getDouble("effects.boost.sound.pitch", -1.0D));
        assertTrue(saved.getBoolean("effects.boost.sound.enabled", false));

        // Particles are switched on by editing the file; after the reload the boost still pushes,
        // but with zero particles and zero volume nothing is spawned or played.
        saved.set("effects.boost.particles.enabled", true);
        saved.save(new File(folder.toFile(), "plugins/AxoJumps/config.yml"));
        console.run("/axojumps reload");
        console.run("tp Steve 0.5 70 0.5");
        console.run("jump Steve");
        assertEquals(0.85D, steve.getVelocity().getY());
        assertTrue(steve.getWorld().particles().isEmpty());
        assertTrue(steve.sounds().isEmpty());
    }

    @Test
    void selectorsPageWithinBoundsAndSaveThePick() throws Exception {
        startAsAdmin(null);
        console.run("Steve: /axojumps");
        // Clicking slot 11 twice goes from the main menu to the double-jump page and then to its
        // particle selector.
        console.run("click Steve 11");
        console.run("click Steve 11");
        assertEquals("Particulas - Doble Salto", title());
        // The current type, CLOUD by default, is shown as lime dye.
        assertEquals("1x LIME_DYE 'CLOUD'", itemName(8));
        // Page one has no back arrow in slot 45, and clicking that empty slot keeps the same view
        // instead of opening a new one.
        assertNull(itemName(45));
        InventoryView firstPage = steve.getOpenInventory();
        console.run("click Steve 45");
        assertEquals(firstPage, steve.getOpenInventory());

        // Slot 53 turns to the next page; it is the last page, so it shows a back arrow in 45 and
        // nothing in 53.
        console.run("click Steve 53");
        assertEquals("1x ARROW 'Pagina anterior'", itemName(45));
        assertNull(itemName(53));
        InventoryView lastPage = steve.getOpenInventory();
        // Clicking past the last page, or on an empty slot, keeps the view as it is.
        console.run("click Steve 53");
        console.run("click Steve 40");
        assertEquals(lastPage, steve.getOpenInventory());

        // Picking a type saves it and redraws the selector with the new pick marked.
        console.run("click Steve 0");
        assertEquals("Particulas - Doble Salto", title());
        assertEquals("1x LIME_DYE 'REVERSE_PORTAL'", itemName(0));
        assertEquals("REVERSE_PORTAL", savedConfig().getString("effects.double-jump.particles.type", null));

        // The same paging and picking work in the sound selector, reached from the double-jump
        // page.
        console.run("click Steve 48");
        console.run("click Steve 29");
        console.run("click Steve 53");
        console.run("click Steve 1");
        assertEquals("UI_BUTTON_CLICK", savedConfig().getString("effects.double-jump.sound.type", null));
    }

    @Test
    void everyClickAndDragInAMenuIsCancelledAndOwnInventoryClicksDoNothing() throws Exception {
        startAsAdmin(null);
        console.run("Steve: /axojumps");
        console.run("click Steve 11");
        InventoryView eventMenu = steve.getOpenInventory();
        // Slot 60 lies below the menu's rows, in the player's own inventory; that click and the
        // drag are both cancelled and the view stays, as the last two output lines show.
        console.run("click Steve 60");
        console.run("drag Steve 3");
        assertEquals(eventMenu, steve.getOpenInventory());
        assertEquals(List.of("click cancelled", "drag over 3 cancelled"),
            console.server().output().subList(console.server().output().size() - 2, console.server().output().size()));

        // On an event page, slot 45 returns to the main menu, where slot 22 closes it.
        console.run("click Steve 45");
        assertEquals("AxoJumps - Efectos", title());
        console.run("click Steve 22");
        assertNull(steve.getOpenInventory());
    }

    @Test
    void reloadClampsNumbersAndFallsBackToTheDefaultEffects() throws Exception {
        // Every number is out of range, the particle type and the double-jump sound type are not
        // accepted, and the boost sound is given as a namespaced key.
        startAsAdmin("""
            enabled-worlds: [world]
            effects:
              double-jump:
                particles: {enabled: true, type: SHRIEK, amount: 900, offset-x: -3, offset-y: 12, extra: 9}
                sound: {enabled: true, type: not_a_sound, volume: 20, pitch: 0.1}
              boost:
                sound: {enabled: true, type: minecraft:entity.cat.ambient}
            """);
        console.run("tp Steve 0.5 70 0.5");
        console.run("jump Steve");

        World.SpawnedParticle spawned = steve.getWorld().particles().getFirst();
        // Worked clamps: amount 900 becomes 500, offset-x -3 becomes 0, offset-y 12 becomes 10,
        // extra 9 becomes 5, and SHRIEK falls back to CLOUD.
        assertEquals(List.of(Particle.CLOUD, 500, 0.0D, 10.0D, 5.0D),
            List.of(spawned.particle(), spawned.count(), spawned.offsetX(), spawned.offsetY(), spawned.extra()));
        Player.PlayedSound doubleJump = steve.sounds().get(0);
        // The unknown sound falls back to ENTITY_ENDER_DRAGON_FLAP, volume 20 becomes 10 and pitch
        // 0.1 becomes 0.5.
        assertEquals(List.of(Sound.ENTITY_ENDER_DRAGON_FLAP, 10.0F, 0.5F), List.of(doubleJump.sound(), doubleJump.volume(), doubleJump.pitch()));
        // The key minecraft:entity.cat.ambient resolves to ENTITY_CAT_AMBIENT.
        assertEquals(Sound.ENTITY_CAT_AMBIENT, steve.sounds().get(1).sound());
        // Only the two enabled sounds play; the boost particles stay off.
        assertFalse(steve.sounds().size() > 2);
    }
}
