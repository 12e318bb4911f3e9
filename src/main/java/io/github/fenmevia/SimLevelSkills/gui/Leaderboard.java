/*
 * Runs a 54-slot chest menu that ranks online players by level in five skills. The constructor
 * registers the menu as a listener and lays out a fixed frame once. Each openInventory call
 * rebuilds the five skill items from current data into the same shared array and inventory, then
 * shows it. The click and drag handlers cancel every change inside that inventory, leaving only
 * the Back and Close buttons usable.
 */
package io.github.fenmevia.SimLevelSkills.gui;

import io.github.fenmevia.SimLevelSkills.program.Const;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

public class Leaderboard implements Listener {
  /**
   * One Inventory is shared by all viewers, and the handlers recognise the menu by equality with
   * it; reopening rewrites its contents for everyone viewing.
   */
  private Inventory inv;
  private ItemStack[] menuItems;
  private Plugin plugin;
  
  public Leaderboard(Plugin plugin) {
    this.plugin = plugin;
    plugin.getServer().getPluginManager().registerEvents(this, plugin);
    inv = Bukkit.createInventory(null, 54, "Skills Leaderboard");
    initializeItems();
  }
  
  /**
   * A null name, flag list or lore leaves that part of the item's meta unchanged.
   */
  protected ItemStack createGuiItem(Material material, String name, int amount, List<ItemFlag> flags, List<String> lore) {
    ItemStack item = new ItemStack(material, amount);
    ItemMeta meta = item.getItemMeta();
    if (name != null) {
      meta.setDisplayName(name);
    }
    if (lore != null) {
      meta.setLore(lore);
    }
    if (flags != null) {
      Iterator<ItemFlag> iter = flags.iterator();
      ItemFlag f;
      while (iter.hasNext()) {
        f = iter.next();
        meta.addItemFlags(f);
      }  
    }
    item.setItemMeta(meta);
    return item;
  }
  
  /**
   * Index i of menuItems becomes slot i when setContents runs. The nulls at 20 to 24 are filled
   * per skill, and the arrow and barrier sit at 48 and 49.
   */
  public void initializeItems() {
    ItemStack fillerGlass = createGuiItem(Material.BLACK_STAINED_GLASS_PANE, " ", 1, null, null);
    ItemStack barrier = createGuiItem(Material.BARRIER, ChatColor.RED + "Close", 1, null, List.of(ChatColor.GRAY +  "Close the menu"));
    ItemStack arrow = createGuiItem(Material.ARROW, ChatColor.RED + "Back", 1, null, List.of(ChatColor.GRAY +  "To Menu"));
    // 54-slot layout; the five empty slots in the third row hold the leaderboard entries
    menuItems = new ItemStack[] {fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass,
                                 fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass,
                                 fillerGlass, fillerGlass, null, null, null, null, null, fillerGlass, fillerGlass, 
                                 fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, 
                                 fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, 
                                 fillerGlass, fillerGlass, fillerGlass, arrow, barrier, fillerGlass, fillerGlass, fillerGlass, fillerGlass};
  }
  
  /**
   * Slots 20 to 24 get one item per skill, in SkillMenu's order, whose lore ranks the online players
   * by their level in that skill, highest first.
   */
  public void openInventory(Player player) {
    // The names are capitalised because they build both the level key, such as MiningLevel, and
    // the Const.skillItemMat lookup.
    String[] skills = {"Farming", "Mining", "Combat", "Forestry", "Fishing"};
    for (int i = 0; i < skills.length; i++) {
      NamespacedKey levelKey = new NamespacedKey(plugin, skills[i] + "Level");
      // Each skill sorts a fresh copy of the online players, and reversed puts the highest level
      // first. With levels 3, 7 and 5, the lore reads #1 at 7, #2 at 5 and #3 at 3.
      List<Player> ranking = new ArrayList<Player>(Bukkit.getOnlinePlayers());
      ranking.sort(Comparator.comparing((Player p) -> p.getPersistentDataContainer().get(levelKey, PersistentDataType.INTEGER)).reversed());
      List<String> lore = new ArrayList<String>();
      for (int place = 1; place <= ranking.size(); place++) {
        Player ranked = ranking.get(place - 1);
        lore.add(ChatColor.GOLD + "#" + place + " " + ChatColor.AQUA + ranked.getName() + ChatColor.GRAY + " Level " + ranked.getPersistentDataContainer().get(levelKey, PersistentDataType.INTEGER));
      }
      // For example, i = 0 puts Farming at slot 20 and i = 4 puts Fishing at 24. HIDE_ATTRIBUTES
      // hides the item's attribute lines so the ranking lore stands alone.
      menuItems[20 + i] = createGuiItem(Const.skillItemMat.get(skills[i]), ChatColor.GREEN + skills[i], 1, List.of(ItemFlag.HIDE_ATTRIBUTES), lore);
    }
    inv.setContents(menuItems);
    player.openInventory(inv);
  }
  
  /**
   * Every click in this inventory is cancelled; Back opens the skills menu and Close closes.
   */
  @EventHandler
  public void onInventoryClick(final InventoryClickEvent e) {
    // Cancelling before the item checks blocks every move, including on empty slots and filler
    // glass.
    if (!e.getInventory().equals(inv)) return;
    e.setCancelled(true);
    Player player = (Player) e.getWhoClicked();
    if (e.getCurrentItem() == null) return;
    // Buttons are told apart only by material; filler glass matches neither branch and does
    // nothing.
    if (e.getCurrentItem().getType().equals(Material.BARRIER)) {
      player.closeInventory();
    }
    else if (e.getCurrentItem().getType().equals(Material.ARROW)) {
      new SkillMenu(plugin).openInventory(player);
    }
  }
  
  @EventHandler
  public void onInventoryDrag(final InventoryDragEvent e) {
    // A drag across slots fires its own event, not a click, so it is cancelled here as well.
    if (e.getInventory().equals(inv)) {
      e.setCancelled(true);
    }
  }
}
