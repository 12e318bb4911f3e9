package io.github.fenmevia.SimLevelSkills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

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
        run("join Steve", "join Alex", "console /simskills set Miningxp Alex 300", "set 0 64 0 STONE", "break Alex 0 64 0",
                "Alex /skills leaderboard");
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
}
