// Stand-in for the Bukkit API (see README): a player drags items into an open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

public class InventoryDragEvent extends InventoryEvent {
    private final HumanEntity whoClicked;

    public InventoryDragEvent(Inventory inventory, HumanEntity whoClicked) {
        super(inventory);
        this.whoClicked = whoClicked;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }
}
