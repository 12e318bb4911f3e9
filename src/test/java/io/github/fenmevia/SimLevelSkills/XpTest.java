/*
 * Checks the XP each skill gains by acting out breaks, kills, breeding, catches and experience
 * pickups. Rolls are seeded, so equal actions give equal amounts and gains can be compared as
 * multiples of one action's gain. Rewards that depend on chance are checked by repeating the
 * action 30 times at level 50.
 */
package io.github.fenmevia.SimLevelSkills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.block.data.Ageable;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class XpTest extends PluginTest {
    /**
     * The material now at that spot in the world named "world".
     */
    private Material block(int x, int y, int z) {
        return server.getWorld("world").getBlockAt(x, y, z).getType();
    }

    /** How many of that material the player holds. */
    private int count(String player, Material type) {
        int count = 0;
        for (ItemStack item : player(player).getInventory().getContents()) {
            count += item != null && item.getType() == type ? item.getAmount() : 0;
        }
        return count;
    }

    /** The XP that the lines give from 0, with the rolls seeded. */
    private double gain(String skill, String... lines) {
        // Zeroing the XP and reseeding before each run makes equal actions give equal gains.
        setXp("Steve", skill, 0);
        seed(7);
        run(lines);
        return xp("Steve", skill);
    }

    /** At level 50 each roll doubles with a chance of one half, so 30 rolls all fail once in a billion runs. */
    private void rollAtLevel50(String skill, String... lines) {
        setLevel("Steve", skill, 50);
        for (int i = 0; i < 30; i++) {
            run(lines);
        }
    }

    @Test
    void miningGivesXpLevelsUpWithRewardsAndDoublesDrops() throws Exception {
        start();
        run("join Steve", "console /simskills set Miningxp Steve 99", "set 0 64 0 DIAMOND_ORE");
        String printed = run("break Steve 0 64 0");
        // From 99 XP one diamond ore passes the 100 needed for level 1. The action bar shows the
        // gain against 100.0, then the level-up lists the 1% double drop reward.
        assertTrue(printed.matches("(?s)\\[Steve action bar\\] \\+[0-9.]+ Mining \\([0-9.]+/100\\.0\\)\n.*"), printed);
        assertTrue(printed.contains("SKILL LEVEL UP Mining 0->1") && printed.contains("REWARDS\n[Steve]    +1% Chance for 2x Drops (1% Total)"), printed);
        assertLevel(1, "Steve", "Mining");
        assertEquals(Material.AIR, block(0, 64, 0));
        rollAtLevel50("Mining", "set 0 64 0 STONE", "break Steve 0 64 0");
        // Stone broken at Mining 50 must end up in the inventory at least once in 30 tries.
        assertTrue(count("Steve", Material.STONE) > 0);
    }

    @Test
    void forestryBreaksConnectedLogsTwoTicksApartAndCountsEach() throws Exception {
        // In the config, the level 10 log amount goes from 2 to 3 and its chance from 10 to 100,
        // so at Forestry 10 extra logs always break.
        start("multiLogBreakAmount:\n  10: 2", "multiLogBreakAmount:\n  10: 3", "multiLogBreakChance:\n  10: 10", "multiLogBreakChance:\n  10: 100");
        run("join Steve", "set 0 64 0 OAK_LOG", "set 0 65 0 OAK_LOG", "set 0 66 0 OAK_LOG", "set 0 67 0 OAK_LOG", "set 1 64 0 BIRCH_LOG");
        double one = gain("Forestry", "set 2 64 0 OAK_LOG", "break Steve 2 64 0");
        setLevel("Steve", "Forestry", 10);
        // Breaking the bottom of the four-high oak column at Forestry 10 counts three logs: the
        // broken one and the two above. The top oak and the birch beside it stay.
        assertEquals(3 * one, gain("Forestry", "break Steve 0 64 0"), 1e-9);
        run("tick 1");
        assertEquals(Material.OAK_LOG, block(0, 65, 0));
        run("tick 1");
        // The extra logs break two ticks apart: 65 still stands after one tick and is gone after
        // two, 66 after four.
        assertEquals(Material.AIR, block(0, 65, 0));
        assertEquals(Material.OAK_LOG, block(0, 66, 0));
        run("tick 2");
        assertEquals(Material.AIR, block(0, 66, 0));
        assertEquals(Material.OAK_LOG, block(0, 67, 0));
        assertEquals(Material.BIRCH_LOG, block(1, 64, 0));
        run("place Steve 5 65 0 OAK_LOG", "set 5 64 0 OAK_LOG");
        // A placed log is not broken by the chain and adds no XP, so only one log's worth is
        // gained.
        assertEquals(one, gain("Forestry", "break Steve 5 64 0", "tick 4"), 1e-9);
        assertEquals(Material.OAK_LOG, block(5, 65, 0));
    }

    @Test
    void farmingCountsGrownCropsAndStacksAndReplantsFromSeeds() throws Exception {
        start();
        run("join Steve", "set 0 64 0 WHEAT 6", "break Steve 0 64 0");
        // Wheat at age 6 gives nothing; at age 7 it gives Farming XP.
        assertEquals(0.0, xp("Steve", "Farming"));
        assertTrue(gain("Farming", "set 0 64 0 WHEAT 7", "break Steve 0 64 0") > 0);
        double one = gain("Farming", "set 0 64 0 SUGAR_CANE", "break Steve 0 64 0");
        run("set 0 64 0 SUGAR_CANE", "set 0 65 0 SUGAR_CANE", "set 0 66 0 SUGAR_CANE", "place Steve 0 67 0 SUGAR_CANE");
        // A three-high cane stack capped by a placed cane counts three canes; the placed one adds
        // nothing.
        assertEquals(3 * one, gain("Farming", "break Steve 0 64 0"), 1e-9);
        setLevel("Steve", "Farming", 10);
        // At Farming 10, breaking grown wheat with two seeds held replants it: still air after 9
        // ticks, age 0 wheat after the tenth, with one seed used.
        run("give Steve WHEAT_SEEDS 2", "set 1 64 0 WHEAT 7", "break Steve 1 64 0", "tick 9");
        assertEquals(Material.AIR, block(1, 64, 0));
        run("tick 1");
        assertEquals(Material.WHEAT, block(1, 64, 0));
        assertEquals(0, ((Ageable) server.getWorld("world").getBlockAt(1, 64, 0).getBlockData()).getAge());
        assertEquals(1, count("Steve", Material.WHEAT_SEEDS));
    }

    @Test
    void breedingListedAnimalsGivesFarmingXp() throws Exception {
        start();
        // A zombie is not in the breeding list, so it gives nothing; a cow gives Farming XP.
        run("join Steve", "breed Steve ZOMBIE");
        assertEquals(0.0, xp("Steve", "Farming"));
        run("breed Steve COW");
        assertTrue(xp("Steve", "Farming") > 0);
    }

    @Test
    void killingMobsGivesCombatXpAnimalsFarmingXpWithDoubleDrops() throws Exception {
        start();
        // A cow kill gives Farming XP and no Combat XP; a zombie kill gives Combat XP.
        run("join Steve", "kill Steve COW");
        assertTrue(xp("Steve", "Farming") > 0);
        assertEquals(0.0, xp("Steve", "Combat"));
        run("kill Steve ZOMBIE");
        assertTrue(xp("Steve", "Combat") > 0);
        // Each kill names ROTTEN_FLESH as its drop, and some must reach the inventory in 30 kills
        // at Combat 50.
        rollAtLevel50("Combat", "kill Steve ZOMBIE ROTTEN_FLESH");
        assertTrue(count("Steve", Material.ROTTEN_FLESH) > 0);
    }

    @Test
    void fishingGivesXpDoubleCatchesAndFishedCreaturesGiveFishingXp() throws Exception {
        // The first config line "10: 5" becomes "10: 100", and at Fishing 10 the next catch spawns
        // a drowned or a guardian.
        start("    10: 5\n", "    10: 100\n");
        run("join Steve", "fish Steve COD");
        assertTrue(xp("Steve", "Fishing") > 0);
        assertEquals(1, count("Steve", Material.COD));
        setLevel("Steve", "Fishing", 10);
        String spawned = run("fish Steve SALMON");
        assertTrue(spawned.contains("[World] DROWNED spawned") || spawned.contains("[World] GUARDIAN spawned"), spawned);
        String creature = spawned.contains("DROWNED") ? "DROWNED" : "GUARDIAN";
        double fished = gain("Fishing", "kill Steve " + creature);
        assertEquals(0.0, xp("Steve", "Combat"));
        // The fished creature's kill gives Fishing XP only, twice the Combat XP of the next kill
        // of that type.
        assertEquals(fished, 2 * gain("Combat", "kill Steve " + creature), 1e-9);
        rollAtLevel50("Fishing", "fish Steve PUFFERFISH");
        // More than 30 pufferfish from 30 catches means at least one catch was doubled.
        assertTrue(count("Steve", Material.PUFFERFISH) > 30);
    }

    @Test
    void experienceIsMultipliedFromTheCombatLevel() throws Exception {
        start();
        run("join Steve");
        setLevel("Steve", "Combat", 9);
        assertTrue(run("exp Steve 10").contains("[Steve] gets 10 experience"));
        setLevel("Steve", "Combat", 10);
        // At Combat 10 picked-up experience is multiplied, 10 becoming 15, while at level 9 it
        // stays 10.
        assertTrue(run("exp Steve 10").contains("[Steve] gets 15 experience"));
    }
}
