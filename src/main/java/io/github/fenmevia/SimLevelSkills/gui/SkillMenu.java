/*
 * Shows each player a 54-slot chest menu with their five skill levels, their average level, the
 * status of each ultimate skill, and shortcuts to the ender chest and workbench. The constructor
 * registers the listener, creates one inventory and builds a fixed layout. Each openInventory call
 * reads the player's persistent data, writes the skill items into the shared menuItems array,
 * copies that array into the inventory and opens it. Every click or drag in that inventory is
 * cancelled. A click is then routed by the clicked item's material: it closes the menu, opens a
 * SkillPath page, or opens the ender chest or workbench once the mining level allows it. Any
 * player opened through one instance sees the same Inventory object, whose contents come from the
 * most recent openInventory call.
 */
package io.github.fenmevia.SimLevelSkills.gui;

import io.github.fenmevia.SimLevelSkills.program.Const;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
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
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

/**
 * Listener that owns the menu inventory and decides what each slot does; the event handlers act
 * only on events whose inventory equals this instance's inv.
 */
public class SkillMenu implements Listener {

    /**
     * Single inventory reused for every opening; the click and drag handlers find the menu by
     * equality with this object.
     */
    private Inventory inv;
    /**
     * Slot contents in row-major order, index = row * 9 + column, with null meaning an empty slot;
     * openInventory replaces indices 4, 20 to 24 and 40 before each opening.
     */
    private ItemStack[] menuItems;
    /**
     * Supplies the namespace for every NamespacedKey read here and is passed on to SkillPath.
     */
    private Plugin plugin;

    /**
     * Each construction registers one more listener and creates its own inventory, so each
     * instance reacts only to its own menu.
     */
    public SkillMenu(Plugin plugin) {

        this.plugin = plugin;

        //register listener
        plugin.getServer().getPluginManager().registerEvents(this, plugin);

        //create inventory
        inv = Bukkit.createInventory(null, 54, "Skills");

        //initialize items
        initializeItems();
    }

    //general item create
    protected ItemStack createGuiItem(Material material, String name, int amount, List<ItemFlag> flags, List<String> lore) {

        //create item stack
        ItemStack item = new ItemStack(material, amount);

        //item meta
        ItemMeta meta = item.getItemMeta();

        //add to lore/flags/name if not null
        if(name != null) meta.setDisplayName(name);
        // Null lore or flags leave the meta unchanged, so callers pass null for plain filler
        // items.
        if(lore != null) meta.setLore(lore);
        if(flags != null) for(ItemFlag flag : flags) meta.addItemFlags(flag);


        // Changes to the meta only reach the stack once it is written back here.
        item.setItemMeta(meta);

        return item;
    }

    //function to init items in inv
    public void initializeItems() {

        //filler glass pane
        ItemStack fillerGlass = createGuiItem(Material.BLACK_STAINED_GLASS_PANE, " ", 1, null, null);

        //barrier
        ItemStack barrier = createGuiItem(Material.BARRIER, ChatColor.RED + "Close", 1, null, List.of(ChatColor.GRAY + "Close the menu"));

        //ender chest
        ArrayList<String> enderChestLore = new ArrayList<>();
        // A blank " " line separates the description from the call to action in the tooltip.
        enderChestLore.add(ChatColor.GRAY + "Open your ender chest.");
        enderChestLore.add(" ");
        enderChestLore.add(ChatColor.YELLOW + "Click to view!");
        ItemStack enderChest = createGuiItem(Material.ENDER_CHEST, ChatColor.GREEN + "Ender Chest", 1, null, enderChestLore);

        //workbench
        ArrayList<String> workbenchLore = new ArrayList<>();
        workbenchLore.add(ChatColor.GRAY + "Open a crafting field.");
        workbenchLore.add(" ");
        workbenchLore.add(ChatColor.YELLOW + "Click to view!");
        ItemStack workbench = createGuiItem(Material.CRAFTING_TABLE, ChatColor.GREEN + "Workbench", 1, null, workbenchLore);



        //init menu array (null == empty)
        menuItems = new ItemStack[]{
            fillerGlass, fillerGlass, fillerGlass, fillerGlass, null, fillerGlass, fillerGlass, fillerGlass, fillerGlass,
            fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass,
            fillerGlass, fillerGlass, null, null, null, null, null, fillerGlass, fillerGlass,
            fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass,
            fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass,
            fillerGlass, fillerGlass, fillerGlass, workbench, barrier, enderChest, fillerGlass, fillerGlass, fillerGlass
        };

    }

    //function to open inventory for player
    public void openInventory(Player player) {

        //player persistent data
        PersistentDataContainer playerdata = player.getPersistentDataContainer();

        //farming _____________________________________________________________________________
        //get player farming level
        int farmingLevel = playerdata.get(new NamespacedKey(plugin, "farmingLevel"), PersistentDataType.INTEGER);

        //create item stack
        ArrayList<String> farmingHoeLore = getSkillItemLore("Farming", playerdata);
        // The material taken from Const.skillItemMat also routes clicks in onInventoryClick. If it
        // matched BARRIER or ARROW, which are checked earlier, that branch would win and the skill
        // page would not open. The level read just above is unboxed into an int, so the
        // farmingLevel key must already hold a value.
        ItemStack farmingHoe = createGuiItem(Const.skillItemMat.get("Farming"), ChatColor.GREEN + "Farming " + farmingLevel, 1,
            List.of(ItemFlag.HIDE_ATTRIBUTES), farmingHoeLore);

        // Slot 20 is row 2, column 2; the five skills fill slots 20 to 24, which the layout leaves
        // null.
        menuItems[20] = farmingHoe;


        //mining _______________________________________________________________________________
        int miningLevel = playerdata.get(new NamespacedKey(plugin, "miningLevel"), PersistentDataType.INTEGER);
        // getSkillItemLore reads the level again under the key "Mining" + "Level", built from the
        // skill name, rather than reusing miningLevel.
        ArrayList<String> miningPickaxeLore = getSkillItemLore("Mining", playerdata);
        ItemStack miningPickaxe = createGuiItem(Const.skillItemMat.get("Mining"), ChatColor.GREEN + "Mining " + miningLevel, 1,
            List.of(ItemFlag.HIDE_ATTRIBUTES), miningPickaxeLore);
        menuItems[21] = miningPickaxe;

        //combat _______________________________________________________________________________
        int combatLevel = playerdata.get(new NamespacedKey(plugin, "combatLevel"), PersistentDataType.INTEGER);
        ArrayList<String> combatSwordLore = getSkillItemLore("Combat", playerdata);
        ItemStack combatSword = createGuiItem(Const.skillItemMat.get("Combat"), ChatColor.GREEN + "Combat " + combatLevel, 1,
            List.of(ItemFlag.HIDE_ATTRIBUTES), combatSwordLore);
        menuItems[22] = combatSword;

        //forestry _____________________________________________________________________________
        int forestryLevel = playerdata.get(new NamespacedKey(plugin, "forestryLevel"), PersistentDataType.INTEGER);
        ArrayList<String> forestrySaplingLore = getSkillItemLore("Forestry", playerdata);
        ItemStack forestrySapling = createGuiItem(Const.skillItemMat.get("Forestry"), ChatColor.GREEN + "Forestry " + forestryLevel, 1,
            List.of(ItemFlag.HIDE_ATTRIBUTES), forestrySaplingLore);
        menuItems[23] = forestrySapling;

        //fishing ______________________________________________________________________________
        int fishingLevel = playerdata.get(new NamespacedKey(plugin, "fishingLevel"), PersistentDataType.INTEGER);
        ArrayList<String> fishingRodLore = getSkillItemLore("Fishing", playerdata);
        ItemStack fishingRod = createGuiItem(Const.skillItemMat.get("Fishing"), ChatColor.GREEN + "Fishing " + fishingLevel, 1,
            List.of(ItemFlag.HIDE_ATTRIBUTES), fishingRodLore);
        menuItems[24] = fishingRod;

        //skills _______________________________________________________________________________
        double averageLevel = Math.round(((farmingLevel + combatLevel + fishingLevel + miningLevel + forestryLevel)/5.0) * 100.0 ) /100.0;

        //create item stack
        ArrayList<String> skillSwordLore = new ArrayList<>();
        skillSwordLore.add(ChatColor.GRAY + "Skill progress and rewards.");
        skillSwordLore.add(" ");
        skillSwordLore.add(ChatColor.GOLD + "Average Level: " + averageLevel);
        skillSwordLore.add(" ");
        ItemStack skillSword = createGuiItem(Material.DIAMOND_SWORD, ChatColor.GREEN + "Skills", 1, List.of(ItemFlag.HIDE_ATTRIBUTES), skillSwordLore);
        // Slot 4 is the centre of the top row.
        menuItems[4] = skillSword;

        //ultimate skills ______________________________________________________________________
        ArrayList<String> ultSkillsLore = new ArrayList<>();

        // Each perk line ends with one green or red mark per level requirement of that skill,
        // built by getSkillUnlocked.
        ultSkillsLore.add(ChatColor.BLUE + "Farming Level " + Const.replantLvl + ": " + ChatColor.GOLD + "Crop Replanting" + getSkillUnlocked("Farming", playerdata));
        ultSkillsLore.add(ChatColor.GRAY + "  Replant every crop you harvest automatically.");

        // This line shows two levels, one for the ender chest and one for the workbench, matching
        // the checks in the click handler.
        ultSkillsLore.add(ChatColor.BLUE + "Mining Level " + Const.enderchestLvl + "/" + Const.workbenchLvl + ": " + ChatColor.GOLD + "Portable Enderchest/Workbench" + getSkillUnlocked("Mining", playerdata));
        ultSkillsLore.add(ChatColor.GRAY + "  Access your enderchest/workbench via command or menu.");

        ultSkillsLore.add(ChatColor.BLUE + "Combat Level " + Const.ultimateXpDropsLvl + ": " + ChatColor.GOLD + "Increased XP Drops" + getSkillUnlocked("Combat", playerdata));
        // The value looked up at 50 is shown as the top figure, and the lookup at the current
        // combat level is shown as the current figure.
        ultSkillsLore.add(ChatColor.GRAY + "  Gain up to " + Const.ultimateXpDrops.get(50) + "x experience from every source.");
        ultSkillsLore.add(ChatColor.GRAY + "  Currently: " + Const.ultimateXpDrops.get(combatLevel) + "x XP");

        ultSkillsLore.add(ChatColor.BLUE + "Forestry Level " + Const.multiLogBreakLvl + ": " + ChatColor.GOLD + "Multi Log Break" + getSkillUnlocked("Forestry", playerdata));
        ultSkillsLore.add(ChatColor.GRAY + "  Break up to " + Const.multiLogBreakAmount.get(50) + " logs simultaneously with a " + Const.multiLogBreakChance.get(50) + "% Chance.");
        // Log amount and chance are both looked up by level, at 50 for the maximum and at the
        // current forestry level for the live value.
        ultSkillsLore.add(ChatColor.GRAY + "  Currently: " + Const.multiLogBreakAmount.get(forestryLevel) + " Logs, " + Const.multiLogBreakChance.get(forestryLevel) + "% Chance");

        ultSkillsLore.add(ChatColor.BLUE + "Fishing Level " + Const.fishCreatureLvl + ": " + ChatColor.GOLD + "Mob Fishing" + getSkillUnlocked("Fishing", playerdata));
        ultSkillsLore.add(ChatColor.GRAY + "  Have up to " + Const.fishCreature.get(50) + " % chance to fish a random creature.");
        ultSkillsLore.add(ChatColor.GRAY + "  Currently: " + Const.fishCreature.get(fishingLevel) + " % Chance");
        // An empty trailing line pads the bottom of the tooltip.
        ultSkillsLore.add("");

        ItemStack ultimateSkills = createGuiItem(Material.ENCHANTED_GOLDEN_APPLE, ChatColor.LIGHT_PURPLE + "Ultimate Skills", 1, null, ultSkillsLore);
        // Slot 40 is the centre of row 4.
        menuItems[40] = ultimateSkills;

        //set contents
        inv.setContents(menuItems);

        //open
        player.openInventory(inv);
    }

    // gets the skill lore with progress/goal info
    public ArrayList<String> getSkillItemLore(String skillType, PersistentDataContainer playerdata) {
        //skill level + xp
        int level = playerdata.get(new NamespacedKey(plugin, skillType + "Level"), PersistentDataType.INTEGER);
        // Total XP is the player's lifetime amount, not the amount earned within the current
        // level.
        double totalXp = playerdata.get(new NamespacedKey(plugin, skillType + "Xp"), PersistentDataType.DOUBLE);
        // Progress within the level is total XP minus the cumulative XP needed to reach the
        // current level, rounded HALF_UP to one decimal. For example, 175 total with 150
        // cumulative gives 25.0.
        double xpProgress = new BigDecimal(totalXp).subtract(new BigDecimal(Const.levelProgressCumulative.get(level))).setScale(1, RoundingMode.HALF_UP).doubleValue();

        //lore
        ArrayList<String> lore = new ArrayList<>();
        // The description is looked up by the skill name, so skillType must match the keys used in
        // Const.
        lore.add(ChatColor.GRAY + Const.skillItemDesc.get(skillType));
        lore.add(" ");

        //check for max level
        if(Const.levelProgress.get(level + 1) != null) {
            double goalXp = Const.levelProgress.get(level + 1);
            // The ratio is scaled by 10000, rounded, then divided by 100 to keep two decimals: 10
            // of 30 XP gives 3333.33, which rounds to 3333 and shows as 33.33%.
            lore.add(ChatColor.GRAY + "Progress to Level " + (level + 1) + ": " + ChatColor.YELLOW + (Math.round( (xpProgress/goalXp) * 100 * 100 ) / 100.0) + "%");
            lore.add(ChatColor.YELLOW + "  " + xpProgress + ChatColor.GOLD + "/" + ChatColor.YELLOW + goalXp);
            lore.add(" ");
            // The rewards header is added only when the next level has reward lines, so a level
            // with none leaves no empty heading.
            if(!Const.getRewardLoreSection(level + 1, skillType).isEmpty()) {
                lore.add(ChatColor.GRAY + "Level " + (level + 1) + " Rewards:");
                lore.addAll(Const.getRewardLoreSection(level + 1, skillType));
            }

        } else {

            // At max level only the XP gained beyond the last cumulative threshold is shown, with
            // no goal or percentage.
            lore.add(ChatColor.YELLOW + "  " + xpProgress + ChatColor.GOLD + " XP");

        }

        // A closing spacer keeps a blank line under both branches.
        lore.add(" ");

        //return
        return lore;
    }

    //returns string for what skill features are unlocked
    public String getSkillUnlocked(String skillType, PersistentDataContainer playerdata) {

        //player level
        int level = playerdata.get(new NamespacedKey(plugin, skillType + "Level"), PersistentDataType.INTEGER);

        //loop through the level requirements of each of this skill type's perks
        String unlocks = "";
        // One mark is appended per requirement in list order. For example, level 20 against
        // requirements 15 and 25 yields a green check followed by a red cross.
        for(int req : Const.ultimateSkillsLvlReq.get(skillType)) {

            if(level >= req) {
                // Unicode heavy check mark, shown in green once the level meets the requirement.
                unlocks = unlocks + ChatColor.GREEN + " \u2714";
            } else {
                // Unicode heavy ballot X, shown in red while the level is below the requirement.
                unlocks = unlocks + ChatColor.RED + " \u2718";
            }
        }

        return unlocks;
    }

    /**
     * getInventory returns the top inventory of the open view, so clicks in the player's own
     * inventory below the menu also pass this check.
     */
    @EventHandler
    public void onInventoryClick(final InventoryClickEvent e) {

        //if clicked inv is not skill menu
        if (!e.getInventory().equals(inv)) return;
        // Cancelled before any other check, so no click can move items, even one on an empty slot
        // or on an item that has no action.
        e.setCancelled(true);

        //clicking player
        Player player = (Player) e.getWhoClicked();

        //if terminate/empty
        if (e.getCurrentItem() == null) {
            // A null current item, such as a click outside the window, ends handling with the
            // click already cancelled.
            return;
        }

        //if close
        if (e.getCurrentItem().getType().equals(Material.BARRIER)) {
            // Checked first, so a barrier always closes the menu, whatever materials the skill
            // items use.
            player.closeInventory();
        }

        //arrow: no action
        else if (e.getCurrentItem().getType().equals(Material.ARROW)) {
        }


        //CLICK SKILLS ____________________________________
        //farming
        else if (e.getCurrentItem().getType().equals(Const.skillItemMat.get("Farming"))) {
            // A new SkillPath is created on every click and always opens at page 0.
            SkillPath skillPath = new SkillPath(plugin, "Farming");
            skillPath.openInventory(player, 0);
        }

        //mining
        else if (e.getCurrentItem().getType().equals(Const.skillItemMat.get("Mining"))) {
            SkillPath skillPath = new SkillPath(plugin, "Mining");
            skillPath.openInventory(player, 0);
        }

        //combat
        else if (e.getCurrentItem().getType().equals(Const.skillItemMat.get("Combat"))) {
            SkillPath skillPath = new SkillPath(plugin, "Combat");
            skillPath.openInventory(player, 0);
        }

        //forestry
        else if (e.getCurrentItem().getType().equals(Const.skillItemMat.get("Forestry"))) {
            SkillPath skillPath = new SkillPath(plugin, "Forestry");
            skillPath.openInventory(player, 0);
        }

        //fishing
        else if (e.getCurrentItem().getType().equals(Const.skillItemMat.get("Fishing"))) {
            SkillPath skillPath = new SkillPath(plugin, "Fishing");
            skillPath.openInventory(player, 0);
        }

        //ender chest
        else if (e.getCurrentItem().getType().equals(Material.ENDER_CHEST)) {
            //player level
            int level = player.getPersistentDataContainer().get(new NamespacedKey(plugin, "miningLevel"), PersistentDataType.INTEGER);

            //if unlocked
            if(level >= Const.enderchestLvl) {
                // Opens the player's own ender chest, which replaces this menu in the open view.
                player.openInventory(player.getEnderChest());
            } else {
                // A locked shortcut only sends a message and leaves the menu open.
                player.sendMessage(ChatColor.RED + "Unlocked at mining level " + Const.enderchestLvl + ".");
            }

        }

        //crafting table/workbench
        else if (e.getCurrentItem().getType().equals(Material.CRAFTING_TABLE)) {
            //player level
            int level = player.getPersistentDataContainer().get(new NamespacedKey(plugin, "miningLevel"), PersistentDataType.INTEGER);

            //if unlocked
            if(level >= Const.workbenchLvl) {
                // A null location uses the player's position, and force = true opens the crafting
                // grid without a crafting table block there.
                player.openWorkbench(null, true);
            } else {
                // The workbench has its own mining threshold, separate from the ender chest one.
                player.sendMessage(ChatColor.RED + "Unlocked at mining level " + Const.workbenchLvl + ".");
            }

        }



    }

    //disable dragging
    @EventHandler
    public void onInventoryDrag(final InventoryDragEvent e) {
        // Drags can spread items over several slots without passing through the click handler, so
        // they are cancelled separately for this menu.
        if (e.getInventory().equals(inv)) {
            e.setCancelled(true);
        }
    }
}
