/*
 * Checks what start-up, restart and joining do. Each of the six commands must run without an
 * internal error, and a joining player gets zero XP and level 0 for every skill. The default
 * config is written out, a running event ends when the server stops, and placed-block records
 * survive a restart. A returning player keeps progress, and a late joiner is added to the event's
 * boss bar.
 */
package io.github.fenmevia.SimLevelSkills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.fenmevia.SimLevelSkills.program.Const;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class StartTest extends PluginTest {
    @Test
    void enablesRegistersCommandsAndGivesJoiningPlayerTheSkillKeys() throws Exception {
        start();
        for (String command : new String[] {"simskills", "skills", "enderchest", "workbench", "playerplaced", "levelevent"}) {
            // A command without an executor would fail with an internal error.
            assertFalse(run("console /" + command).contains("internal error"), command);
        }
        run("join Steve");
        for (String skill : Const.skills) {
            assertEquals(0.0, xp("Steve", skill));
            assertLevel(0, "Steve", skill);
        }
    }

    @Test
    void startWritesConfigAndStopEndsEventAndKeepsPlacedBlocks() throws Exception {
        start();
        // With no replacements, start-up copies the bundled config unchanged into the plugin's
        // folder.
        assertEquals(Files.readString(Path.of("../classes/config.yml")), Files.readString(Path.of("plugins/SimLevelSkills/config.yml")));
        run("join Steve", "place Steve 1 64 1 STONE", "console /levelevent trigger Mining 10 2.0", "tick 1");
        // The restart writes a config with enderchestLevel 0, so Steve opening the ender chest at
        // Mining 0 shows the new file is read.
        String printed = restart("enderchestLevel: 10", "enderchestLevel: 0");
        assertTrue(printed.contains("[Broadcast] The extra XP Event has ended!"), printed);
        assertEquals(1.0, Const.eventXpMultiplier.get("Mining"));
        // The placed STONE record is saved in the world folder and counted again after the
        // restart.
        assertTrue(Files.exists(Path.of("world/PlayerPlacedBlocks.data")));
        assertTrue(run("join Steve", "Steve /enderchest").contains("[Steve] opens Ender Chest"));
        assertTrue(run("console /playerplaced size").contains("Total PlayerPlaced Blocks: 1"));
    }

    @Test
    void returningPlayerKeepsProgressAndLateJoinerSeesEventBar() throws Exception {
        start();
        // Joining again does not reset the 30 XP set before.
        run("join Steve", "console /simskills set Miningxp Steve 30", "console /levelevent trigger Mining 10 2.0", "tick 1", "join Steve");
        assertEquals(30.0, xp("Steve", "Mining"));
        // Alex, joining mid-event, is added to the same bar, which still shows 10 minutes one tick
        // after the trigger.
        assertTrue(run("join Alex").contains("[Boss bar for Steve, Alex] Mining Event 2.0x (10 minutes left)"));
    }
}
