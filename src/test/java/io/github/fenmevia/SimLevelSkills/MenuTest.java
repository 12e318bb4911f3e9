/*
 * Opens the skills menu, the per-skill path screens and the leaderboard as players. It checks
 * their titles, item names, lore and pane colors, and which slots act as buttons. It also checks
 * that no item can be clicked or dragged in or out. Separately it checks the enderchest and
 * workbench commands one level below and at their Mining unlock levels.
 */
package io.github.fenmevia.SimLevelSkills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class MenuTest extends PluginTest {
    /**
     * The screen the player has open, null once it has been closed.
     */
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
        // Players rank by level, highest first: Alex at Mining 2 is #1 and Steve at 0 is #2, both
        // listed in the lore of slot 21.
        assertEquals("[\u00a76#1 \u00a7bAlex\u00a77 Level 2, \u00a76#2 \u00a7bSteve\u00a77 Level 0]", lore("Alex", 21));
        run("Steve /skills leaderboard");
        // Steve opens his own leaderboard because the no-move check clicks and drags as Steve.
        assertNothingMoves("Skills Leaderboard");
        run("click Alex 48");
        assertEquals("Skills", open("Alex").getTitle());
        // In the leaderboard, 48 leads back to the skills menu and 49 closes the screen.
        run("Alex /skills leaderboard", "click Alex 49");
        assertNull(open("Alex"));
    }

    @Test
    void skillPathItemShowsNextLevelGoalAndTopLevelOpens() throws Exception {
        start();
        // 30 of the 100 XP needed for level 1 shows as 30.0%, both on the path item at 45 and on
        // the level 1 pane at 36.
        run("join Steve", "console /simskills set Miningxp Steve 30", "Steve /skills", "click Steve 21");
        assertEquals("Mining Skill", open("Steve").getTitle());
        String progress = "\u00a77Progress to Level 1: \u00a7e30.0%, \u00a7e  30.0\u00a76/\u00a7e100.0";
        assertTrue(lore("Steve", 45).contains(progress), lore("Steve", 45));
        assertTrue(lore("Steve", 36).contains(progress), lore("Steve", 36));
        setLevel("Steve", "Mining", 50);
        run("console /simskills set Miningxp Steve 66300", "Steve /skills", "click Steve 21");
        // At Mining 50 with 66300 XP the path item shows only the XP total and no progress line
        // for a next level.
        assertEquals("[ , \u00a7e  50.0\u00a76 XP,  ]", lore("Steve", 45));
    }

    private String name(String player, int slot) {
        return open(player).getItem(slot).getItemMeta().getDisplayName();
    }

    /** Clicks and drags nothing out of or into the open screen, and an empty slot is no error. */
    private void assertNothingMoves(String screen) {
        // Puts one DIRT in the player's first slot, then clicks 54 and 60, drags over 10 and
        // clicks 10. Afterwards the screen must still be open, the DIRT still in slot 0, the pane
        // at 10 unmoved, and the player must hold just that one item.
        run("give Steve DIRT 1", "click Steve 54", "click Steve 60", "drag Steve 10", "click Steve 10");
        assertEquals(screen, open("Steve").getTitle());
        assertEquals(Material.DIRT, player("Steve").getInventory().getItem(0).getType());
        assertEquals(Material.BLACK_STAINED_GLASS_PANE, open("Steve").getItem(10).getType());
        assertEquals(1, Arrays.stream(player("Steve").getInventory().getContents()).filter(Objects::nonNull).count());
    }

    @Test
    void skillsMenuShowsSkillsAverageAndUltimatesAndItsButtonsWork() throws Exception {
        start();
        run("join Steve");
        String[] skills = {"Farming", "Mining", "Combat", "Forestry", "Fishing"};
        // The average of 3, 9, 4, 5 and 7 is 28 / 5 = 5.6, shown in the lore of slot 4.
        int[] levels = {3, 9, 4, 5, 7};
        for (int i = 0; i < 5; i++) {
            setLevel("Steve", skills[i], levels[i]);
        }
        run("Steve /skills");
        assertEquals("Skills", open("Steve").getTitle());
        for (int i = 0; i < 5; i++) {
            // Slots 20 to 24 hold Farming, Mining, Combat, Forestry and Fishing in that order,
            // each named with its level and showing progress to the next.
            assertEquals("\u00a7a" + skills[i] + " " + levels[i], name("Steve", 20 + i));
            assertTrue(lore("Steve", 20 + i).contains("Progress to Level " + (levels[i] + 1)), lore("Steve", 20 + i));
        }
        assertTrue(lore("Steve", 4).contains("Average Level: 5.6"), lore("Steve", 4));
        // At Mining 9 the lore shows two marks for the two portable tools, neither unlocked.
        assertTrue(lore("Steve", 40).contains("Portable Enderchest/Workbench\u00a7c \u2718\u00a7c \u2718"), lore("Steve", 40));
        assertNothingMoves("Skills");
        // Slot 50 is the ender chest button, which needs Mining 10, and 48 the workbench button,
        // which needs 20.
        assertTrue(run("click Steve 50").contains("[Steve] Unlocked at mining level 10."));
        setLevel("Steve", "Mining", 10);
        assertTrue(run("click Steve 48").contains("[Steve] Unlocked at mining level 20."));
        assertTrue(run("click Steve 50").contains("[Steve] opens Ender Chest"));
        run("Steve /skills");
        // After Mining 10 only the first mark, the ender chest's, changes.
        assertTrue(lore("Steve", 40).contains("Portable Enderchest/Workbench\u00a7a \u2714\u00a7c \u2718"), lore("Steve", 40));
        setLevel("Steve", "Mining", 20);
        assertTrue(run("click Steve 48").contains("[Steve] opens Crafting"));
        // Slot 23, fourth in the row, opens the Forestry path.
        run("Steve /skills", "click Steve 23");
        assertEquals("Forestry Skill", open("Steve").getTitle());
        run("Steve /skills", "click Steve 49");
        assertNull(open("Steve"));
    }

    @Test
    void skillPathShowsLevelPanesAndSwitchesPagesAndGoesBack() throws Exception {
        start();
        run("join Steve");
        setLevel("Steve", "Mining", 3);
        run("Steve /skills", "click Steve 21");
        // At Mining 3 on page one, slots 18, 9 and 0 show green, yellow and red panes, and the red
        // one at 0 has a stack amount of 5.
        assertEquals(Material.GREEN_STAINED_GLASS_PANE, open("Steve").getItem(18).getType());
        assertEquals(Material.YELLOW_STAINED_GLASS_PANE, open("Steve").getItem(9).getType());
        assertEquals(Material.RED_STAINED_GLASS_PANE, open("Steve").getItem(0).getType());
        assertEquals(5, open("Steve").getItem(0).getAmount());
        assertEquals(Material.RED_STAINED_GLASS_PANE, open("Steve").getItem(8).getType());
        // Slot 8 holds level 25 and slot 36 of the next page holds level 26, so each page shows 25
        // levels, starting at 36.
        assertEquals("\u00a7cMining Level 25", name("Steve", 8));
        assertEquals("\u00a7aMining 3", name("Steve", 45));
        assertNothingMoves("Mining Skill");
        run("click Steve 50");
        assertEquals("\u00a7cMining Level 26", name("Steve", 36));
        // Slot 50 pages forward: the first click shows level 26 at 36, and the second brings back
        // page one with level 1.
        run("click Steve 50");
        assertEquals("\u00a7aMining Level 1", name("Steve", 36));
        run("click Steve 48");
        assertEquals("Skills", open("Steve").getTitle());
        // On a path screen, 48 leads back to the skills menu and 49 closes it.
        run("click Steve 21", "click Steve 49");
        assertNull(open("Steve"));
    }

    @Test
    void enderchestAndWorkbenchOpenFromTheirMiningLevel() throws Exception {
        start();
        run("join Steve");
        setLevel("Steve", "Mining", 9);
        assertTrue(run("Steve /enderchest").contains("[Steve] Unlocked at mining level 10."));
        setLevel("Steve", "Mining", 10);
        assertTrue(run("Steve /enderchest").contains("[Steve] opens Ender Chest"));
        setLevel("Steve", "Mining", 19);
        assertTrue(run("Steve /workbench").contains("[Steve] Unlocked at mining level 20."));
        setLevel("Steve", "Mining", 20);
        assertTrue(run("Steve /workbench").contains("[Steve] opens Crafting"));
        // The console gets the players-only message from both commands.
        assertTrue(run("console /enderchest", "console /workbench").equals("[console] Only usable by players!\n".repeat(2)));
    }
}
