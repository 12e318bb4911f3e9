// Stand-in for the Bukkit API (see README): a player's own 36 slots; slot 0 is in the main hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    public PlayerInventory() {
        super(36, "Inventory");
    }

    public ItemStack getItemInMainHand() {
        return getItem(0) == null ? new ItemStack(Material.AIR, 0) : getItem(0);
    }
}
