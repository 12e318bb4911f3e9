/*
 * Drives the simskills and levelevent console commands and their tab completion. It sets and
 * resets a player's stored XP and level, and rejects bad arguments with the usage line. It runs a
 * timed extra XP event with its boss bar countdown and cancel, and turns random events on and off.
 */
package io.github.fenmevia.SimLevelSkills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.fenmevia.SimLevelSkills.program.CollectionHandler;
import io.github.fenmevia.SimLevelSkills.program.Const;
import io.github.fenmevia.SimLevelSkills.program.Seed;

import org.junit.jupiter.api.Test;

class CommandTest extends PluginTest {
    @Test
    void simskillsSetsAndResetsProgressAndCompletes() throws Exception {
        start();
        run("join Steve", "join Alex");
        // A key ending in xp writes the stored XP, echoed back as a double.
        assertEquals("[console] Miningxp of Steve was set to 120.0.\n", run("console /simskills set Miningxp Steve 120"));
        assertEquals(120.0, xp("Steve", "Mining"));
        setLevel("Steve", "Mining", 1);
        // Reset clears both the XP and the level set just before.
        assertEquals("[console] Mining progress of Steve was reset.\n", run("console /simskills reset Mining Steve"));
        assertEquals(0.0, xp("Steve", "Mining"));
        assertLevel(0, "Steve", "Mining");
        assertEquals("[console tab] set, reset\n", run("tab console /simskills "));
        // Set completion lists each skill followed by its xp key, then filters by prefix, so "F"
        // leaves three pairs in skill order.
        assertEquals("[console tab] Farming, Farmingxp, Forestry, Forestryxp, Fishing, Fishingxp\n", run("tab console /simskills set F"));
        assertEquals("[console tab] Mining, Farming, Forestry, Combat, Fishing\n", run("tab console /simskills reset "));
        // The third argument completes to the names of the online players.
        assertEquals("[console tab] Steve, Alex\n", run("tab console /simskills reset Mining "));
    }

    @Test
    void commandsRejectUnknownKeysPlayersAndSubcommands() throws Exception {
        start();
        run("join Steve");
        String usage = "[console] /simskills set <key> <player> <value> | reset <skill> <player>\n";
        // No arguments, an unknown subcommand, an unknown skill, a missing value and an unknown
        // reset skill all print the one usage line.
        for (String args : new String[] {"", "clear", "set Cooking Steve 5", "set Miningxp Steve", "reset Cooking Steve"}) {
            assertEquals(usage, run("console /simskills " + args), args);
        }
        // A valid key with an unknown player prints a not-found message instead of the usage.
        assertEquals("[console] Player not found!\n".repeat(2), run("console /simskills set Miningxp Bob 5", "console /simskills reset Mining Bob"));
        usage = "[console] /levelevent trigger <skill> <duration> <multiplier> | doRandomEvents [value] | cancel\n";
        // Too few arguments and a lowercase skill name fail alike, so trigger matches skill names
        // by exact case.
        assertEquals(usage.repeat(4), run("console /levelevent", "console /levelevent start", "console /levelevent trigger Mining 10",
                "console /levelevent trigger mining 10 2.0"));
        usage = "[console] /playerplaced <analysis|clean|size>\n";
        assertEquals(usage.repeat(2), run("console /playerplaced", "console /playerplaced size now"));
        // An unknown playerplaced subcommand prints nothing at all.
        assertEquals("", run("console /playerplaced count"));
    }

    @Test
    void levelEventBroadcastsCountsDownMultipliesXpAndEnds() throws Exception {
        start();
        run("join Steve");
        // Cancel with no event running must not throw.
        assertFalse(run("console /levelevent cancel").contains("internal error"));
        String printed = run("console /levelevent trigger Mining 2 2.0", "tick 1");
        assertTrue(printed.contains("[Broadcast] A 2.0x Mining extra XP Event has started!\n"
                + "[Boss bar for Steve] Mining Event 2.0x (2 minutes left) (progress 1.0)\n"), printed);
        CollectionHandler roller = new CollectionHandler(plugin);
        Seed.seed(roller, 3);
        // A separate handler seeded with 3 gives the roll the plugin's own handler, reseeded with
        // 3, makes for the diamond break, so the stored XP must equal it.
        double expected = roller.rollXpRewards(50.0, 1);
        seed(3);
        run("set 0 64 0 DIAMOND_ORE", "break Steve 0 64 0");
        assertEquals(expected, xp("Steve", "Mining"));
        // At 20 ticks a second, 1200 ticks are one minute: the 2 minute event shows 1 minute left
        // and progress 0.5.
        assertTrue(run("tick 1200").endsWith("[Boss bar for Steve] Mining Event 2.0x (1 minutes left) (progress 0.5)\n"));
        // Nothing is printed for the next 1199 ticks. The last tick shows 0 minutes, broadcasts
        // the end and puts the Mining multiplier back to 1.0.
        printed = run("tick 1199");
        assertTrue(printed.isEmpty(), printed);
        printed = run("tick 1");
        assertTrue(printed.contains("(0 minutes left) (progress 0.0)") && printed.contains("[Broadcast] The extra XP Event has ended!"), printed);
        assertEquals(1.0, Const.eventXpMultiplier.get("Mining"));
        assertEquals("[console tab] trigger, doRandomEvents, cancel\n", run("tab console /levelevent "));
        assertEquals("[console tab] Mining, Farming, Forestry, Combat, Fishing\n", run("tab console /levelevent trigger "));
        assertEquals("[console tab] true, false\n", run("tab console /levelevent doRandomEvents "));
        run("console /levelevent trigger Fishing 10 1.5", "tick 1");
        // Cancel ends a running event early and also puts its multiplier back to 1.0.
        assertTrue(run("console /levelevent cancel").contains("[Broadcast] The extra XP Event has ended!"));
        assertEquals(1.0, Const.eventXpMultiplier.get("Fishing"));
    }

    @Test
    void randomEventsRollEveryFifteenMinutesWhileOn() throws Exception {
        start();
        run("join Steve");
        // Without a value doRandomEvents prints the current setting, false after start.
        assertEquals("[console] false\n", run("console /levelevent doRandomEvents"));
        // On twice, then off, leaves it off, so 1440000 ticks, which is 20 hours, start no event.
        run("console /levelevent doRandomEvents true", "console /levelevent doRandomEvents true", "console /levelevent doRandomEvents false");
        assertFalse(run("tick 1440000").contains("started"));
        run("console /levelevent doRandomEvents true");
        assertEquals("[console] true\n", run("console /levelevent doRandomEvents"));
        // A 20% chance each roll: 80 rolls all fail about once in 60 million runs.
        assertTrue(run("tick 1440000").contains("extra XP Event has started!"));
    }
}
