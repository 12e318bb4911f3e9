// Stand-in for a Minecraft server's console (see README): loads the plug-in jar named by the first
// argument into the stand-in server, then acts out one line of standard input at a time, as players
// and the console would; "stop" or the end of input disables the plug-in.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityBreedEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.inventory.PrepareSmithingEvent;
import org.bukkit.event.inventory.SmithItemEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.SmithingInventory;

public class Console {
    private final Server server;
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            server.print("[console] " + message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    public Console(Server server) {
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.load(new File(args[0]));
        Console console = new Console(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.strip().equals("stop"); line = in.readLine()) {
            if (System.console() == null) {
                server.print("> " + line);
            }
            console.run(line);
        }
        server.disable();
    }

    /** Acts out one line of the README's table; a line that cannot be acted out says why. */
    public void run(String line) {
        String[] w = line.strip().split(" +");
        try {
            switch (w[0]) {
                case "" -> { }
                case "join" -> server.join(w[1]);
                case "tab" -> tab(line.stripLeading().split(" +", -1));
                case "set" -> set(block(w, 1), Material.valueOf(w[4]), w.length > 5 ? Integer.parseInt(w[5]) : 0);
                case "place" -> place(player(w[1]), block(w, 2), Material.valueOf(w[5]));
                case "break" -> breakBlock(player(w[1]), block(w, 2));
                case "kill" -> kill(player(w[1]), EntityType.valueOf(w[2]), w.length > 3 ? Material.valueOf(w[3]) : null);
                case "breed" -> call(new EntityBreedEvent(new LivingEntity(EntityType.valueOf(w[2]), player(w[1]).getLocation()), player(w[1])));
                case "fish" -> fish(player(w[1]), Material.valueOf(w[2]));
                case "exp" -> exp(player(w[1]), Integer.parseInt(w[2]));
                case "give" -> player(w[1]).getInventory().addItem(new ItemStack(Material.valueOf(w[2]), Integer.parseInt(w[3])));
                case "craft", "smith" -> craft(player(w[1]), new ItemStack(Material.valueOf(w[2])), w[0].equals("smith"));
                case "click" -> click(player(w[1]), Integer.parseInt(w[2]));
                case "drag" -> drag(player(w[1]), Integer.parseInt(w[2]));
                case "look" -> look(player(w[1]));
                case "tick" -> server.getScheduler().tick(Integer.parseInt(w[1]));
                default -> command(w);
            }
        } catch (RuntimeException e) {
            server.print("[console] Cannot act out \"" + line.strip() + "\": " + e);
        }
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " has joined");
        }
        return player;
    }

    private Block block(String[] w, int from) {
        return server.getWorld("world").getBlockAt(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    private void call(Event event) {
        server.getPluginManager().callEvent(event);
    }

    private CommandSender sender(String name) {
        return name.equals("console") ? console : player(name);
    }

    private PluginCommand pluginCommand(String word) {
        PluginCommand command = word.startsWith("/") ? server.getPluginCommand(word.substring(1)) : null;
        if (command == null) {
            throw new IllegalArgumentException("unknown command " + word);
        }
        return command;
    }

    private void command(String[] w) {
        pluginCommand(w[1]).execute(sender(w[0]), w[1].substring(1), Arrays.copyOfRange(w, 2, w.length));
    }

    /** As on a server, a command without completions completes online player names. */
    private void tab(String[] w) {
        String[] args = w.length > 3 ? Arrays.copyOfRange(w, 3, w.length) : new String[] {""};
        List<String> completions = pluginCommand(w[2]).tabComplete(sender(w[1]), w[2].substring(1), args);
        if (completions == null) {
            String last = args.length == 0 ? "" : args[args.length - 1];
            completions = server.getOnlinePlayers().stream().map(Player::getName).filter(name -> name.startsWith(last)).toList();
        }
        server.print("[" + w[1] + " tab] " + String.join(", ", completions));
    }

    private void set(Block block, Material type, int age) {
        block.setType(type);
        if (age > 0) {
            Ageable data = (Ageable) block.getBlockData();
            data.setAge(age);
            block.setBlockData(data);
        }
    }

    private void place(Player player, Block block, Material type) {
        Material before = block.getType();
        block.setType(type);
        BlockPlaceEvent event = new BlockPlaceEvent(block, player);
        call(event);
        if (event.isCancelled()) {
            block.setType(before);
        }
    }

    private void breakBlock(Player player, Block block) {
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        call(event);
        if (!event.isCancelled()) {
            // The block just turns to air; on a server an uncancelled break also drops the block's
            // items.
            block.setType(Material.AIR);
        }
    }

    /** Kills the newest living mob of that type, else a new one. */
    private void kill(Player player, EntityType type, Material drop) {
        List<LivingEntity> living = player.getWorld().getLivingEntities();
        LivingEntity mob = living.stream().filter(m -> m.getType() == type).reduce((older, newer) -> newer)
                .orElseGet(() -> new LivingEntity(type, player.getLocation()));
        living.remove(mob);
        mob.setKiller(player);
        List<ItemStack> drops = new ArrayList<>();
        if (drop != null) {
            drops.add(new ItemStack(drop));
        }
        // The drops left in the list after the handlers are only printed; a server spawns them
        // where the mob died.
        call(new EntityDeathEvent(mob, drops));
        server.print("[World] " + type + " killed by " + player.getName() + ", dropping " + drops);
    }

    private void fish(Player player, Material type) {
        Item caught = new Item(new ItemStack(type), player.getLocation());
        PlayerFishEvent event = new PlayerFishEvent(player, caught, PlayerFishEvent.State.CAUGHT_FISH);
        call(event);
        if (!event.isCancelled()) {
            // The catch goes straight into the inventory; on a server it is an item pulled toward
            // the player.
            player.getInventory().addItem(caught.getItemStack());
            server.print("[" + player.getName() + "] reels in " + caught.getItemStack());
        }
    }

    private void exp(Player player, int amount) {
        PlayerExpChangeEvent event = new PlayerExpChangeEvent(player, amount);
        call(event);
        // The amount is only printed, never added to the player as a server would.
        server.print("[" + player.getName() + "] gets " + event.getAmount() + " experience");
    }

    /** Shows the result with its lore, then tries to take it. */
    private void craft(Player player, ItemStack result, boolean smithing) {
        InventoryClickEvent take;
        if (smithing) {
            SmithingInventory table = new SmithingInventory();
            table.setResult(result);
            table.getViewers().add(player);
            call(new PrepareSmithingEvent(table));
            take = new SmithItemEvent(table, player);
        } else {
            CraftingInventory grid = new CraftingInventory("Crafting");
            grid.setResult(result);
            grid.getViewers().add(player);
            call(new PrepareItemCraftEvent(grid));
            take = new CraftItemEvent(new Recipe(result), grid, player);
        }
        server.print("[" + player.getName() + "] sees the result " + result);
        call(take);
        if (take.isCancelled()) {
            server.print("[" + player.getName() + "] cannot take " + result.getType());
        } else {
            // The result goes straight into the inventory and no ingredients are used; a server
            // puts a plainly clicked result on the cursor and consumes the grid.
            player.getInventory().addItem(result);
            server.print("[" + player.getName() + "] takes " + result.getType());
        }
    }

    private Inventory top(Player player) {
        // With nothing open, the player's own inventory is the top one; on a server that view's
        // top is the player's 2x2 crafting grid.
        return player.getOpenInventory() == null ? player.getInventory() : player.getOpenInventory();
    }

    /** Unless cancelled, the clicked item moves between the open inventory and the player's own. */
    private void click(Player player, int slot) {
        Inventory top = top(player);
        Inventory clicked = slot < top.getSize() ? top : player.getInventory();
        int index = clicked == top ? slot : slot - top.getSize();
        ItemStack item = clicked.getItem(index);
        InventoryClickEvent event = new InventoryClickEvent(top, player, item);
        call(event);
        Inventory other = clicked == top ? player.getInventory() : top;
        // Each uncancelled click moves the whole stack across, as a shift-click does on a server.
        if (!event.isCancelled() && item != null && other != clicked) {
            clicked.setItem(index, null);
            other.addItem(item);
            server.print("[" + player.getName() + "] moves " + item);
        }
    }

    /** Unless cancelled, the stack in the main hand is dragged into the slot. */
    private void drag(Player player, int slot) {
        Inventory top = top(player);
        InventoryDragEvent event = new InventoryDragEvent(top, player);
        call(event);
        // The stack comes from slot 0; on a server a drag spreads the stack held on the cursor.
        ItemStack hand = player.getInventory().getItem(0);
        if (!event.isCancelled() && hand != null) {
            player.getInventory().setItem(0, null);
            top.setItem(slot, hand);
            server.print("[" + player.getName() + "] drags " + hand + " into slot " + slot);
        }
    }

    private void look(Player player) {
        if (player.getOpenInventory() != null) {
            show(player.getOpenInventory());
        }
        show(player.getInventory());
        server.print("  data: " + player.getPersistentDataContainer());
    }

    private void show(Inventory inventory) {
        server.print(inventory.getTitle() + ":");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                server.print("  " + slot + ": " + inventory.getItem(slot));
            }
        }
    }
}
