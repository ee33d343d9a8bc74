/*
 * Handles the admin command: every call checks the admin permission, then chooses reload, giving a
 * trigger block, or the main menu, in that order. The root name given at construction matters,
 * since the reload name turns any arguments into a reload. Giving a block parses material, then
 * amount, then target, stopping with a message at the first bad value. Suggestions follow the same
 * argument positions.
 */
package org.bralevan.axojumps.command;

import io.papermc.paper.command.brigadier.BasicCommand;
import io.papermc.paper.command.brigadier.CommandSourceStack;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bralevan.axojumps.AxoJumpsPlugin;
import org.bralevan.axojumps.menu.MenuManager;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class AxoJumpsCommand implements BasicCommand {
    /**
     * Root name that makes execute always reload and suggest return nothing.
     */
    private static final String RELOAD_COMMAND = "axojumpsreload";
    /**
     * Offered only as first-argument completions; execute has no branch for "menu", so it falls
     * through to opening the menu like any other word.
     */
    private static final List<String> SUBCOMMANDS = List.of(
            "menu",
            "reload",
            "triggerblock",
            "block",
            "bloque",
            "giveblock"
    );

    private final AxoJumpsPlugin plugin;
    private final MenuManager menuManager;
    private final String rootCommand;

    public AxoJumpsCommand(AxoJumpsPlugin plugin, MenuManager menuManager, String rootCommand) {
        this.plugin = plugin;
        this.menuManager = menuManager;
        this.rootCommand = rootCommand;
    }

    @Override
    public void execute(CommandSourceStack commandSourceStack, String[] args) {
        CommandSender sender = commandSourceStack.getSender();

        if (!sender.hasPermission(AxoJumpsPlugin.ADMIN_PERMISSION)) {
            sender.sendMessage(Component.text("No tienes permiso para usar este comando.", NamedTextColor.RED));
            return;
        }

        // Reload is checked first, so "/axojumpsreload triggerblock stone" still only reloads.
        if (rootCommand.equalsIgnoreCase(RELOAD_COMMAND) || (args.length > 0 && args[0].equalsIgnoreCase("reload"))) {
            plugin.reloadPluginSettings();
            sender.sendMessage(Component.text("AxoJumps recargado.", NamedTextColor.GREEN));
            return;
        }

        if (args.length > 0 && isTriggerBlockCommand(args[0])) {
            giveTriggerBlock(sender, args);
            return;
        }

        // Any other first argument, or none, opens the main menu for a player; the console gets a
        // hint instead.
        if (sender instanceof Player player) {
            menuManager.openMain(player);
            return;
        }

        sender.sendMessage(Component.text("Usa /" + rootCommand + " reload desde consola.", NamedTextColor.YELLOW));
    }

    /**
     * args[1] is the material, args[2] an optional amount (default 1), args[3] an optional exact
     * player name; the console must give the name, having no player to fall back on.
     */
    private void giveTriggerBlock(CommandSender sender, String[] args) {
        if (args.length < 2) {
            sender.sendMessage(Component.text("Uso: /axojumps triggerblock <material> [cantidad] [jugador]", NamedTextColor.YELLOW));
            return;
        }

        Material material = plugin.parseTriggerBlockType(args[1]);
        if (material == null) {
            sender.sendMessage(Component.text("Material invalido o no es un bloque.", NamedTextColor.RED));
            return;
        }

        // parseAmount clamps numbers into 1..64, so "0" and "-5" become 1 and "200" becomes 64;
        // only non-numeric text yields 0 and reaches this rejection.
        int amount = args.length >= 3 ? parseAmount(args[2]) : 1;
        if (amount <= 0) {
            sender.sendMessage(Component.text("La cantidad debe ser un numero entre 1 y 64.", NamedTextColor.RED));
            return;
        }

        Player target;
        if (args.length >= 4) {
            target = Bukkit.getPlayerExact(args[3]);
            if (target == null) {
                sender.sendMessage(Component.text("Jugador no encontrado o no conectado.", NamedTextColor.RED));
                return;
            }
        } else if (sender instanceof Player player) {
            target = player;
        } else {
            sender.sendMessage(Component.text("Desde consola usa: /axojumps triggerblock <material> <cantidad> <jugador>", NamedTextColor.YELLOW));
            return;
        }

        plugin.giveTriggerBlock(target, material, amount);
        sender.sendMessage(Component.text(
                "Entregado bloque activador AxoJumps: " + amount + "x " + material.name() + " a " + target.getName() + ".",
                NamedTextColor.GREEN
        ));
    }

    /**
     * Text that is not an int, including numbers past the int range, makes Integer.parseInt throw,
     * and 0 marks that case.
     */
    private int parseAmount(String value) {
        try {
            int amount = Integer.parseInt(value);
            return Math.max(1, Math.min(64, amount));
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    private boolean isTriggerBlockCommand(String subcommand) {
        return subcommand.equalsIgnoreCase("triggerblock")
                || subcommand.equalsIgnoreCase("block")
                || subcommand.equalsIgnoreCase("bloque")
                || subcommand.equalsIgnoreCase("giveblock");
    }

    @Override
    public Collection<String> suggest(CommandSourceStack commandSourceStack, String[] args) {
        CommandSender sender = commandSourceStack.getSender();
        // No suggestions for the reload root, for senders without the admin permission, or past
        // the fourth argument.
        if (rootCommand.equalsIgnoreCase(RELOAD_COMMAND) || !sender.hasPermission(AxoJumpsPlugin.ADMIN_PERMISSION) || args.length > 4) {
            return List.of();
        }

        if (args.length == 1) {
            String prefix = args[0].toLowerCase(Locale.ROOT);
            return SUBCOMMANDS.stream()
                    .filter(subcommand -> subcommand.startsWith(prefix))
                    .toList();
        }

        if (args.length == 2 && isTriggerBlockCommand(args[0])) {
            // Material names are upper case, so the typed prefix is upper-cased; only block
            // materials are offered, at most 50.
            String prefix = args[1].toUpperCase(Locale.ROOT);
            return List.of(Material.values()).stream()
                    .filter(Material::isBlock)
                    .map(Material::name)
                    .filter(material -> material.startsWith(prefix))
                    .limit(50)
                    .toList();
        }

        // The amount position gets no suggestions; the player position lists online names starting
        // with the typed text, ignoring case.
        if (args.length == 4 && isTriggerBlockCommand(args[0])) {
            String prefix = args[3].toLowerCase(Locale.ROOT);
            return Bukkit.getOnlinePlayers().stream()
                    .map(Player::getName)
                    .filter(playerName -> playerName.toLowerCase(Locale.ROOT).startsWith(prefix))
                    .toList();
        }

        return List.of();
    }
}
