/*
 * Writes a set of integer lists to a file as a Java-serialized object inside a gzip stream and
 * reads it back into the same type. Load expects exactly the format save produces, and both
 * methods report failure only through the plugin logger.
 */
package io.github.fenmevia.SimLevelSkills.program;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.bukkit.plugin.Plugin;

public class DataHandler {

	// Plugin
	Plugin plugin;
	
	// Saves and loads the placed block data as binary files.
	public DataHandler(Plugin plugin) {
		this.plugin = plugin;
	}
	
	// Saves player-placed-blocks on Disk in a gzip format.
	public void savePlayerPlacedBlocks(HashSet<ArrayList<Integer>> data, String path) {
		// Closing the object stream also closes the gzip stream, which writes its trailer before
		// the file closes.
		try (FileOutputStream file = new FileOutputStream(path);
				ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(file))) {
            out.writeObject(data);
            out.flush();
        } catch (IOException e) {
        	e.printStackTrace();
            // The error is logged and swallowed; the caller is not told the save failed.
            plugin.getLogger().info("Could not save player-placed Blocks.");
        }
	}
	
	public HashSet<ArrayList<Integer>> loadPlayerPlacedBlocks(String path) {
		try (FileInputStream file = new FileInputStream(path);
				ObjectInputStream in = new ObjectInputStream(new GZIPInputStream (file))) {
            @SuppressWarnings("unchecked")
			HashSet<ArrayList<Integer>> data = (HashSet<ArrayList<Integer>>) in.readObject();
            return data;
        } catch (ClassNotFoundException | IOException e) {
            plugin.getLogger().info("Could not load player-placed Blocks.");
            // A missing or unreadable file, e.g. on first start, yields an empty set, so callers
            // never receive null.
            return new HashSet<ArrayList<Integer>>();
        }
	}

}
