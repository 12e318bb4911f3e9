// Stand-in for the Bukkit API (see README): a boss bar, shown with its players whenever its title,
// progress or players change.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BossBar {
    private String title;
    private double progress = 1.0;
    private boolean visible = true;
    private final List<Player> players = new ArrayList<>();

    public BossBar(String title) {
        this.title = title;
    }

    private void show() {
        if (visible && !players.isEmpty()) {
            List<String> names = players.stream().map(Player::getName).toList();
            Bukkit.getServer().print("[Boss bar for " + String.join(", ", names) + "] " + title + " (progress " + progress + ")");
        }
    }

    public void setTitle(String title) {
        if (!title.equals(this.title)) {
            this.title = title;
            show();
        }
    }

    public void setProgress(double progress) {
        if (progress < 0 || progress > 1) {
            throw new IllegalArgumentException("Progress must be between 0.0 and 1.0 (" + progress + ")");
        }
        if (progress != this.progress) {
            this.progress = progress;
            show();
        }
    }

    public void setVisible(boolean visible) {
        // Making the bar visible again prints nothing until the next change, whereas Bukkit shows
        // it to its players at once.
        this.visible = visible;
    }

    public void addPlayer(Player player) {
        if (!players.contains(player)) {
            players.add(player);
            show();
        }
    }

    public void removeAll() {
        players.clear();
        Bukkit.getServer().print("[Boss bar] " + title + " removed");
    }
}
