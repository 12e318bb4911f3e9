package io.github.fenmevia.SimLevelSkills.program;

import java.util.Random;

/** Gives a CollectionHandler the tests' own seeded Random, so that its rolls repeat. */
public class Seed {
    public static void seed(CollectionHandler handler, long seed) {
        handler.random = new Random(seed);
    }
}
