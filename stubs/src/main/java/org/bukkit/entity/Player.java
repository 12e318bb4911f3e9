// Stand-in for the Bukkit API (see README): a player, with inventories and the screen they have open.
// What the player is shown is printed.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player extends HumanEntity implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Inventory enderChest = new Inventory(27, "Ender Chest");
    private Inventory open;

    public Player(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + name + "] " + message);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            String text = BaseComponent.toPlainText(components);
            Bukkit.getServer().print("[" + name + (position == ChatMessageType.ACTION_BAR ? " action bar] " : "] ") + text);
        }
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Inventory getEnderChest() {
        return enderChest;
    }

    /** The inventory the player has open, or null. */
    public Inventory getOpenInventory() {
        return open;
    }

    /** Opening the inventory that is already open changes nothing. */
    public void openInventory(Inventory inventory) {
        if (inventory == open) {
            return;
        }
        if (open != null) {
            closeInventory();
        }
        open = inventory;
        inventory.getViewers().add(this);
        Bukkit.getServer().print("[" + name + "] opens " + inventory.getTitle());
    }

    /** A crafting grid; with force, no crafting table block is needed. */
    public void openWorkbench(Location location, boolean force) {
        openInventory(new CraftingInventory("Crafting"));
    }

    public void closeInventory() {
        if (open != null) {
            open.getViewers().remove(this);
            Bukkit.getServer().print("[" + name + "] closes " + open.getTitle());
            open = null;
        }
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    public void playSound(Entity entity, Sound sound, SoundCategory category, float volume, float pitch) {
    }
}
