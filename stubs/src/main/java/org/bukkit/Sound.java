// Stand-in for the Bukkit API (see README): the sounds the plug-in plays. Sounds are not shown.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP, BLOCK_BEACON_POWER_SELECT, BLOCK_WOOD_BREAK
}
