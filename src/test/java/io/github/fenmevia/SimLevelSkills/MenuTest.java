package io.github.fenmevia.SimLevelSkills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class MenuTest extends PluginTest {
    private Inventory open(String player) {
        return player(player).getOpenInventory();
    }

    private String lore(String player, int slot) {
        return open(player).getItem(slot).getItemMeta().getLore().toString();
    }

    @Test
    void leaderboardRanksPlayersAndItsButtonsWork() throws Exception {
        start();
        run("join Steve", "join Alex");
        setLevel("Alex", "Mining", 2);
        run("Alex /skills leaderboard");
        assertEquals("Skills Leaderboard", open("Alex").getTitle());
        assertEquals("[\u00a76#1 \u00a7bAlex\u00a77 Level 2, \u00a76#2 \u00a7bSteve\u00a77 Level 0]", lore("Alex", 21));
        run("give Alex DIRT 1", "drag Alex 20", "click Alex 21", "click Alex 22");
        assertEquals(-1, player("Alex").getInventory().first(Material.DIAMOND_PICKAXE));
        assertEquals(Material.DIRT, player("Alex").getInventory().getItem(0).getType());
        assertEquals(Material.IRON_HOE, open("Alex").getItem(20).getType());
        run("click Alex 48");
        assertEquals("Skills", open("Alex").getTitle());
        run("Alex /skills leaderboard", "click Alex 49");
        assertNull(open("Alex"));
    }

    @Test
    void skillPathItemShowsNextLevelGoalAndTopLevelOpens() throws Exception {
        start();
        run("join Steve", "console /simskills set Miningxp Steve 30", "Steve /skills", "click Steve 21");
        assertEquals("Mining Skill", open("Steve").getTitle());
        String progress = "\u00a77Progress to Level 1: \u00a7e30.0%, \u00a7e  30.0\u00a76/\u00a7e100.0";
        assertTrue(lore("Steve", 45).contains(progress), lore("Steve", 45));
        assertTrue(lore("Steve", 36).contains(progress), lore("Steve", 36));
        setLevel("Steve", "Mining", 50);
        run("console /simskills set Miningxp Steve 66300", "Steve /skills", "click Steve 21");
        assertEquals("[ , \u00a7e  50.0\u00a76 XP,  ]", lore("Steve", 45));
    }
}
