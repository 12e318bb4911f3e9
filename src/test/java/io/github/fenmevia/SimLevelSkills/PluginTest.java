package io.github.fenmevia.SimLevelSkills;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import io.github.fenmevia.SimLevelSkills.main.Handlers;
import io.github.fenmevia.SimLevelSkills.program.Seed;

import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.Console;

/**
 * Starts the stand-in server in a clean folder, loads the plug-in from the build's classes as a
 * server does, and acts out console lines against it; stops it after each test.
 */
public abstract class PluginTest {
    protected Server server;
    protected JavaPlugin plugin;
    private Console console;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;

    @BeforeEach
    protected void clean() throws IOException {
        for (String folder : new String[] {"plugins", "world"}) {
            if (Files.exists(Path.of(folder))) {
                try (Stream<Path> files = Files.walk(Path.of(folder))) {
                    files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
            }
        }
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    /** Writes config.yml first where lines of the default are to be replaced: "old", "new", ... */
    protected void start(String... replacements) throws Exception {
        if (replacements.length > 0) {
            String config = Files.readString(Path.of("../classes/config.yml"));
            for (int i = 0; i < replacements.length; i += 2) {
                config = config.replace(replacements[i], replacements[i + 1]);
            }
            Files.createDirectories(Path.of("plugins/SimLevelSkills"));
            Files.writeString(Path.of("plugins/SimLevelSkills/config.yml"), config);
        }
        server = new Server();
        plugin = server.load(new File("../classes"));
        console = new Console(server);
    }

    /** Stops the server, starts a new one in the same folder, and gives what that printed. */
    protected String restart(String... replacements) throws Exception {
        out.reset();
        server.disable();
        start(replacements);
        return out.toString(StandardCharsets.UTF_8);
    }

    @AfterEach
    protected void stop() {
        if (server != null) {
            server.disable();
        }
        System.setOut(stdout);
    }

    /** Acts out the lines and gives what they printed. */
    protected String run(String... lines) {
        out.reset();
        for (String line : lines) {
            console.run(line);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        return printed;
    }

    /** The XP rolls that follow repeat for the same seed. */
    protected void seed(long seed) {
        Seed.seed(Handlers.collectionHandler(plugin), seed);
    }

    protected Player player(String name) {
        return server.getPlayer(name);
    }

    protected double xp(String player, String skill) {
        return player(player).getPersistentDataContainer().get(new NamespacedKey(plugin, skill + "Xp"), PersistentDataType.DOUBLE);
    }

    protected int level(String player, String skill) {
        return player(player).getPersistentDataContainer().get(new NamespacedKey(plugin, skill + "Level"), PersistentDataType.INTEGER);
    }

    protected void setXp(String player, String skill, double xp) {
        player(player).getPersistentDataContainer().set(new NamespacedKey(plugin, skill + "Xp"), PersistentDataType.DOUBLE, xp);
    }

    protected void setLevel(String player, String skill, int level) {
        player(player).getPersistentDataContainer().set(new NamespacedKey(plugin, skill + "Level"), PersistentDataType.INTEGER, level);
    }

    protected void assertLevel(int expected, String player, String skill) {
        assertEquals(expected, level(player, skill), skill + " level of " + player);
    }
}
