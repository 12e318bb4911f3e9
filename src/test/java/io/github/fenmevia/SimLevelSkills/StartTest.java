package io.github.fenmevia.SimLevelSkills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import io.github.fenmevia.SimLevelSkills.program.Const;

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
}
