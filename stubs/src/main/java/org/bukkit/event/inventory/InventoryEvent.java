// Stand-in for the Bukkit API (see README): an event on an inventory and those who view it.
package org.bukkit.event.inventory;

import java.util.List;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryEvent extends Event {
    private final Inventory inventory;

    public InventoryEvent(Inventory inventory) {
        this.inventory = inventory;
    }

    /** The inventory the player has open (the top one). */
    public Inventory getInventory() {
        return inventory;
    }

    public List<HumanEntity> getViewers() {
        return inventory.getViewers();
    }
}
