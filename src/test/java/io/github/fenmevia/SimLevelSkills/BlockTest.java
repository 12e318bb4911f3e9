/*
 * Acts out console lines to check two block rules. Crafted or smithed results below their unlock
 * level show lore and cannot be taken. Some placed blocks are recorded so that breaking them gives
 * no XP, and the playerplaced commands report on and prune those records over later ticks.
 */
package io.github.fenmevia.SimLevelSkills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BlockTest extends PluginTest {
    @Test
    void lockedResultsShowLoreAndCannotBeTakenBelowTheirLevel() throws Exception {
        start();
        run("join Steve");
        setLevel("Steve", "Mining", 4);
        String printed = run("craft Steve IRON_PICKAXE");
        // At Mining 4 the pickaxe, which needs level 5, shows the lock lore and cannot be taken;
        // at level 5 the lore is gone and it is taken.
        assertTrue(printed.contains("sees the result 1 IRON_PICKAXE | LOCKED |  | Unlocked at Mining level 5\n"), printed);
        assertTrue(printed.contains("cannot take IRON_PICKAXE"), printed);
        setLevel("Steve", "Mining", 5);
        assertTrue(run("craft Steve IRON_PICKAXE").contains("sees the result 1 IRON_PICKAXE\n[Steve] takes IRON_PICKAXE"));
        setLevel("Steve", "Combat", 29);
        printed = run("smith Steve NETHERITE_SWORD");
        assertTrue(printed.contains("LOCKED |  | Unlocked at Combat level 30\n") && printed.contains("cannot take"), printed);
        setLevel("Steve", "Combat", 30);
        assertTrue(run("smith Steve NETHERITE_SWORD").contains("takes NETHERITE_SWORD"));
        // STONE has no unlock level in the lore checks above, so it is taken as it is.
        assertTrue(run("craft Steve STONE").contains("takes STONE"));
    }

    @Test
    void placedXpBlocksAreRecordedGiveNoXpAndAreReportedAndCleaned() throws Exception {
        start();
        // Of the four placed blocks only two are recorded: STONE at 0 and OAK_LOG at 3, as the
        // counts and the later report show; DIRT and WHEAT are not.
        run("join Steve", "place Steve 0 64 0 STONE", "place Steve 1 64 0 DIRT", "place Steve 2 64 0 WHEAT", "place Steve 3 64 0 OAK_LOG");
        assertTrue(run("console /playerplaced size").contains("Total PlayerPlaced Blocks: 2"));
        run("break Steve 0 64 0");
        assertEquals(0.0, xp("Steve", "Mining"));
        assertTrue(run("console /playerplaced size").contains("Total PlayerPlaced Blocks: 1"));
        // The log at 3 64 0 is replaced by DIRT without a break, so the analysis reports the types
        // now found at recorded spots: DIRT=1 from there and STONE=1 from 4 64 0.
        run("place Steve 4 64 0 STONE", "set 3 64 0 DIRT", "Steve /playerplaced analysis");
        String report = run("tick 2");
        assertTrue(report.contains("[Steve] {") && report.contains("DIRT=1") && report.contains("STONE=1"), report);
        // The report arrives within two ticks and nothing more follows on the next tick.
        assertTrue(run("tick 1").isEmpty());
        run("Steve /playerplaced clean");
        assertTrue(run("tick 2").contains("[Steve] Done."));
        // Clean drops the DIRT entry and keeps the placed STONE, leaving one record.
        assertTrue(run("Steve /playerplaced size").contains("Total PlayerPlaced Blocks: 1"));
    }
}
