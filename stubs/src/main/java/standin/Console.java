// The stand-in server's console: starts the server in the current folder with the plug-ins whose
// plugin.yml is on the class path, then runs one line of standard input at a time, each followed by
// one tick, until "stop" or the end of the input. The argument "worldguard" first enables the
// WorldGuard and WorldEdit replacements.
package standin;

import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public final class Console {
    private final Server server;

    public Console(File folder, boolean worldGuard, boolean echo) throws IOException, ReflectiveOperationException {
        server = new Server(folder, echo);
        if (worldGuard) {
            server.enablePlugin(new WorldGuardPlugin(), "WorldGuard");
            // This WorldEdit is an empty plug-in that only occupies the name, without any of the
            // real plug-in's commands or editing.
            server.enablePlugin(new JavaPlugin() {
            }, "WorldEdit");
        }
        server.loadPlugins();
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        Console console = new Console(new File("."), Arrays.asList(args).contains("worldguard"), true);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
            try {
                console.run(line);
            } catch (RuntimeException exception) {
                System.out.println("error: " + exception);
            }
        }
        console.server.stop();
    }

    public Server server() {
        return server;
    }

    /**
     * Runs one line, then one tick.
     */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "", "#" -> {
            }
            case "join" -> server.join(words[1]);
            case "quit" -> server.quit(player(words[1]));
            case "op" -> player(words[1]).setOp(true);
            case "gamemode" -> player(words[2]).setGameMode(GameMode.valueOf(words[1].toUpperCase(Locale.ROOT)));
            case "tp" -> teleport(words);
            case "jump" -> jump(player(words[1]));
            case "setblock" -> block(words, 1, words.length > 5 ? words[5] : "world").setType(material(words[4]));
            case "place" -> place(player(words[1]), words);
            case "break" -> removeBlock(words, BlockBreakEvent::new);
            case "burn" -> removeBlock(words, BlockBurnEvent::new);
            case "explode" -> explode(block(words, 1, "world"));
            case "piston" -> push(block(words, 1, "world"), BlockFace.valueOf(words[4].toUpperCase(Locale.ROOT)));
            case "tab" -> server.show("suggestions: " + server.suggest(player(words[1]), line.stripLeading().split(" +", 3)[2]));
            case "click" -> click(player(words[1]), Integer.parseInt(words[2]), words.length > 3 ? words[3] : "left");
            case "drag" -> drag(player(words[1]), Integer.parseInt(words[2]));
            case "menu" -> showMenu(player(words[1]));
            case "region" -> WorldGuard.getInstance().getPlatform().getRegionContainer().addRegion(new ProtectedRegion(words[1], words[2],
                Integer.parseInt(words[3]), Integer.parseInt(words[4]), Integer.parseInt(words[5]),
                Integer.parseInt(words[6]), Integer.parseInt(words[7]), Integer.parseInt(words[8])));
            case "wait" -> server.tick(Integer.parseInt(words[1]));
            default -> command(line.trim(), words[0]);
        }
        server.tick(1);
    }

    private void command(String line, String first) {
        if (line.startsWith("/")) {
            server.dispatch(server.console(), line);
        } else if (first.endsWith(":")) {
            server.dispatch(player(first.substring(0, first.length() - 1)), line.substring(first.length()));
        } else {
            server.show("unknown line: " + line);
        }
    }

    private Player player(String name) {
        Player player = server.getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException("no player online named " + name);
        }
        return player;
    }

    private static Material material(String name) {
        Material material = Material.matchMaterial(name);
        if (material == null) {
            throw new IllegalArgumentException("no material named " + name);
        }
        return material;
    }

    private Block block(String[] words, int first, String worldName) {
        return server.world(worldName).getBlockAt(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]),
            Integer.parseInt(words[first + 2]));
    }

    /**
     * tp NAME X Y Z [YAW PITCH] [WORLD]
     */
    private void teleport(String[] words) {
        Player player = player(words[1]);
        Location from = player.getLocation();
        boolean facing = words.length >= 7;
        World world = words.length == 6 || words.length == 8 ? server.world(words[words.length - 1]) : from.getWorld();
        player.move(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
            facing ? Float.parseFloat(words[5]) : from.getYaw(), facing ? Float.parseFloat(words[6]) : from.getPitch()));
        server.show(player.getName() + " is at " + player.getLocation());
    }

    /**
     * The double tap of the jump key: only a player allowed to fly sends it.
     */
    private void jump(Player player) {
        if (!player.getAllowFlight()) {
            server.show(player.getName() + " jumps; no flight toggle");
            return;
        }
        PlayerToggleFlightEvent event = new PlayerToggleFlightEvent(player);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            player.setFlying(!player.isFlying());
        }
        server.show(player.getName() + (event.isCancelled() ? " flight toggle cancelled" : player.isFlying() ? " flies" : " stops flying"));
    }

    private void place(Player player, String[] words) {
        Block block = block(words, 2, player.getWorld().getName());
        Inventory inventory = player.getInventory();
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null && item.getType().isBlock()) {
                Material previous = block.getType();
                block.setType(item.getType());
                BlockPlaceEvent event = new BlockPlaceEvent(block, item.clone());
                server.getPluginManager().callEvent(event);
                if (event.isCancelled()) {
                    block.setType(previous);
                } else {
                    item.setAmount(item.getAmount() - 1);
                    inventory.setItem(slot, item.getAmount() > 0 ? item : null);
                }
                server.show(player.getName() + (event.isCancelled() ? " could not place " : " placed ") + item.getType());
                return;
            }
        }
        server.show(player.getName() + " has no block to place");
    }

    /**
     * A block that is not air explodes itself; in air, lit TNT does. Either destroys the blocks
     * around it.
     */
    private void explode(Block centre) {
        List<Block> blocks = new ArrayList<>();
        for (BlockFace face : BlockFace.values()) {
            if (!centre.getRelative(face).getType().isAir()) {
                blocks.add(centre.getRelative(face));
            }
        }
        if (centre.getType().isAir()) {
            replaceIfAllowed(new EntityExplodeEvent(blocks), blocks);
        } else {
            blocks.add(centre);
            replaceIfAllowed(new BlockExplodeEvent(centre, blocks), blocks);
        }
    }

    private void push(Block block, BlockFace direction) {
        BlockPistonExtendEvent event = new BlockPistonExtendEvent(List.of(block), direction);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            block.getRelative(direction).setType(block.getType());
            block.setType(Material.AIR);
        }
        server.show(event.isCancelled() ? "piston stopped" : "pushed " + block.getRelative(direction).getType() + " " + direction);
    }

    /**
     * Fires the event made for the block at X Y Z in world; unless it is cancelled, the block
     * becomes air.
     */
    private void removeBlock(String[] words, Function<Block, Event> eventFor) {
        Block block = block(words, 1, "world");
        replaceIfAllowed(eventFor.apply(block), List.of(block));
    }

    /**
     * Fires the event; unless it is cancelled, the blocks become air.
     */
    private void replaceIfAllowed(Event event, List<Block> blocks) {
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            blocks.forEach(block -> block.setType(Material.AIR));
        }
        server.show(event.isCancelled() ? "cancelled" : blocks.size() + " block(s) removed");
    }

    private void click(Player player, int rawSlot, String click) {
        InventoryClickEvent event = new InventoryClickEvent(view(player), player, rawSlot, ClickType.valueOf(click.toUpperCase(Locale.ROOT)));
        server.getPluginManager().callEvent(event);
        server.show("click " + (event.isCancelled() ? "cancelled" : "allowed"));
    }

    private void drag(Player player, int rawSlot) {
        InventoryDragEvent event = new InventoryDragEvent(view(player));
        server.getPluginManager().callEvent(event);
        server.show("drag over " + rawSlot + " " + (event.isCancelled() ? "cancelled" : "allowed"));
    }

    private InventoryView view(Player player) {
        InventoryView view = player.getOpenInventory();
        if (view == null) {
            throw new IllegalStateException(player.getName() + " has no menu open");
        }
        return view;
    }

    private void showMenu(Player player) {
        Inventory menu = view(player).getTopInventory();
        server.show("menu '" + text(menu.title()) + "'");
        for (int slot = 0; slot < menu.getSize(); slot++) {
            ItemStack item = menu.getItem(slot);
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                List<String> lore = meta.lore() == null ? List.of() : meta.lore().stream().map(Console::text).toList();
                server.show(slot + ": " + item + (Boolean.TRUE.equals(meta.getEnchantmentGlintOverride()) ? " (glint)" : "")
                    + (lore.isEmpty() ? "" : " | " + String.join(" | ", lore)));
            }
        }
    }

    private static String text(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }
}
