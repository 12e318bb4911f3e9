/*
 * Tests the plug-in's levelling rules by driving the simulated server that PluginTest provides.
 * Most tests call start() first. They then pass command lines to run() and match the printed
 * output it returns, or read the Const tables and player state directly. The tests cover xp gains
 * that cross several levels and stop at the top level, random xp rolls and their rounding, the
 * per-level tables read from config, reward lore, perks that begin exactly at their level, and
 * saving placed blocks.
 */
package io.github.fenmevia.SimLevelSkills.program;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.fenmevia.SimLevelSkills.PluginTest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class RulesTest extends PluginTest {
    @Test
    void oneGainCrossesSeveralLevelsAndStopsAtTheTop() throws Exception {
        start();
        run("join Steve", "console /simskills set Miningxp Steve 300", "set 0 64 0 DIAMOND_ORE");
        String printed = run("break Steve 0 64 0");
        assertTrue(printed.matches("(?s)\\[Steve action bar\\] \\+[0-9.]+ Mining \\(3[0-9.]+/100\\.0\\).*"), printed);
        // With the cumulative table checked below (100 for level 1, 250 for level 2, 450 for level
        // 3), a total above 300 but below 450 passes two thresholds in one gain, so exactly two
        // level-up lines appear.
        assertTrue(printed.contains("Mining 0->1") && printed.contains("Mining 1->2") && !printed.contains("2->3"), printed);
        assertLevel(2, "Steve", "Mining");
        setLevel("Steve", "Mining", 49);
        run("console /simskills set Miningxp Steve 66249", "set 0 64 0 DIAMOND_ORE");
        assertTrue(run("break Steve 0 64 0").contains("Mining 49->50"));
        // At level 50 a further break still shows the gain, but with a single number in brackets
        // and no level-up line, because 50 is the top level.
        printed = run("set 0 64 0 DIAMOND_ORE", "break Steve 0 64 0");
        assertTrue(printed.matches("(?s)\\[Steve action bar\\] \\+[0-9.]+ Mining \\([0-9.]+\\)\n.*"), printed);
        assertLevel(50, "Steve", "Mining");
    }

    @Test
    void xpRollsKeepTwoDigitsAndMultiplyByTimes() {
        // The handler is built without a plug-in and without start(), since only rollXpRewards is
        // called on it.
        CollectionHandler handler = new CollectionHandler(null);
        // The rolls are random, so they are repeated 200 times. Each scaled result must be whole:
        // 5.0 keeps one decimal, 25.0 none, 150.0 gives a multiple of 10, and three times 150.0 a
        // multiple of 30.
        for (int i = 0; i < 200; i++) {
            assertWhole(handler.rollXpRewards(5.0, 1) * 10);
            assertWhole(handler.rollXpRewards(25.0, 1));
            assertWhole(handler.rollXpRewards(150.0, 1) / 10);
            assertWhole(handler.rollXpRewards(150.0, 3) / 30);
        }
        // A zero base gives zero, whatever the times.
        assertEquals(0.0, handler.rollXpRewards(0.0, 4));
    }

    private static void assertWhole(double value) {
        // The tolerance absorbs floating error, so 2.9999999999 counts as whole while 2.99 does
        // not.
        assertEquals(Math.rint(value), value, 1e-9);
    }

    @Test
    void levelTablesCarryEachConfiguredValueForward() throws Exception {
        start();
        // Cumulative values add up the per-level amounts: 0, then 100, then 100 + 150 = 250, then
        // 250 + 200 = 450.
        assertEquals(List.of(0.0, 100.0, 250.0, 450.0), List.of(Const.levelProgressCumulative.get(0), Const.levelProgressCumulative.get(1),
                Const.levelProgressCumulative.get(2), Const.levelProgressCumulative.get(3)));
        // With no entry for 51, level 50 is the last.
        assertNull(Const.levelProgress.get(51));
        // Each value carries forward until the next configured level, so 19 keeps level 10's 2
        // while 20 has 3. Levels below the first configured one give 0.
        assertEquals(List.of(0, 2, 2, 3, 6), List.of(Const.multiLogBreakAmount.get(9), Const.multiLogBreakAmount.get(10),
                Const.multiLogBreakAmount.get(19), Const.multiLogBreakAmount.get(20), Const.multiLogBreakAmount.get(50)));
        assertEquals(List.of(0, 10, 20), List.of(Const.multiLogBreakChance.get(9), Const.multiLogBreakChance.get(19), Const.multiLogBreakChance.get(29)));
        assertEquals(List.of(0.0, 1.5, 1.5, 4.0), List.of(Const.ultimateXpDrops.get(9), Const.ultimateXpDrops.get(10),
                Const.ultimateXpDrops.get(19), Const.ultimateXpDrops.get(50)));
        assertEquals(List.of(0, 5, 25), List.of(Const.fishCreature.get(9), Const.fishCreature.get(19), Const.fishCreature.get(50)));
        assertEquals(Map.of(10, "10 % Chance", 20, "20 % Chance", 30, "30 % Chance", 40, "40 % Chance", 50, "50 % Chance"),
                Const.ultimateSkills.get("Forestry"));
        assertEquals(List.of("IRON_PICKAXE"), Const.craftingUnlocks.get("Mining").get(5));
    }

    @Test
    void natStrCapitalizesWordsAndLeavesEmptyAlone() {
        // Underscores become spaces, and each word gets an upper-case first letter and lower-case
        // rest. An empty string stays empty and null stays null.
        assertEquals("Diamond Sword", Const.natStr("DIAMOND_SWORD"));
        assertEquals("Stone", Const.natStr("stone"));
        assertEquals("", Const.natStr(""));
        assertNull(Const.natStr(null));
    }

    @Test
    void rewardLoreListsDoubleDropsUnlocksAndUltimates() throws Exception {
        start();
        // The § codes are chat colours. At Mining 5 the lore shows the 1% double-drop step with
        // its 5% running total, plus the iron pickaxe unlock.
        assertEquals(List.of("\u00a78   +\u00a751% Chance for 2x Drops\u00a78 (5% Total)", "\u00a7b   Iron Pickaxe\u00a7a unlocked"),
                Const.getRewardLoreSection(5, "Mining"));
        assertTrue(Const.getRewardLoreSection(10, "Mining").contains("\u00a7d   Ultimate Skill: \u00a76Portable Enderchest"));
        assertTrue(Const.getRewardLoreSection(20, "Mining").contains("\u00a7d   Ultimate Skill: \u00a76Portable Workbench"));
        // With double drops switched off for Mining, level 1 lists no reward at all.
        restart("doubleDropsMining: true", "doubleDropsMining: false");
        assertTrue(Const.getRewardLoreSection(1, "Mining").isEmpty());
        run("join Steve");
        setLevel("Steve", "Mining", 50);
        for (int i = 0; i < 30; i++) {
            run("set 0 64 0 STONE", "break Steve 0 64 0");
        }
        assertEquals(-1, player("Steve").getInventory().first(org.bukkit.Material.STONE));
    }

    @Test
    void perksStartAtTheirLevelNotOneBelow() throws Exception {
        // The level-10 entries are raised to 100, so each perk is certain once it applies and the
        // outcome depends only on the level.
        start("multiLogBreakChance:\n  10: 10", "multiLogBreakChance:\n  10: 100", "    10: 5\n", "    10: 100\n");
        run("join Steve", "give Steve WHEAT_SEEDS 2");
        for (String skill : new String[] {"Farming", "Forestry", "Fishing"}) {
            setLevel("Steve", skill, 9);
        }
        String printed = run("set 0 64 0 WHEAT 7", "break Steve 0 64 0", "set 1 64 0 OAK_LOG", "set 1 65 0 OAK_LOG", "break Steve 1 64 0",
                "fish Steve COD", "tick 10");
        // The world stub prints "spawned" for every mob it spawns, so its absence means fishing
        // brought up no creature at level 9.
        assertFalse(printed.contains("spawned"), printed);
        assertEquals("AIR OAK_LOG", server.getWorld("world").getBlockAt(0, 64, 0).getType() + " " + server.getWorld("world").getBlockAt(1, 65, 0).getType());
        for (String skill : new String[] {"Farming", "Forestry", "Fishing"}) {
            setLevel("Steve", skill, 10);
        }
        // The upper log left over from level 9 is broken first, so both logs are placed afresh. At
        // level 10 the wheat is back and the log above falls together with the one below.
        printed = run("set 0 64 0 WHEAT 7", "break Steve 0 64 0", "break Steve 1 65 0", "set 1 64 0 OAK_LOG", "set 1 65 0 OAK_LOG", "break Steve 1 64 0",
                "fish Steve COD", "tick 10");
        assertTrue(printed.contains("spawned"), printed);
        assertEquals("WHEAT AIR", server.getWorld("world").getBlockAt(0, 64, 0).getType() + " " + server.getWorld("world").getBlockAt(1, 65, 0).getType());
    }

    @Test
    void placedBlocksSaveAndLoadBackAndAMissingFileGivesNone() throws Exception {
        start();
        DataHandler data = new DataHandler(plugin);
        // Each placed block is stored as a coordinate list. ArrayLists compare by content, so the
        // loaded set can equal the saved one.
        HashSet<ArrayList<Integer>> placed = new HashSet<>(List.of(new ArrayList<>(List.of(1, 64, -3))));
        data.savePlayerPlacedBlocks(placed, "world/test.data");
        assertEquals(placed, data.loadPlayerPlacedBlocks("world/test.data"));
        // A missing file gives an empty set rather than an exception.
        assertTrue(data.loadPlayerPlacedBlocks("world/missing.data").isEmpty());
    }
}
