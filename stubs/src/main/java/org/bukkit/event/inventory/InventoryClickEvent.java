// Stand-in for the Bukkit API (see README): a player clicks a slot while an inventory is open.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent {
    private final HumanEntity whoClicked;
    private final ItemStack currentItem;

    public InventoryClickEvent(Inventory inventory, HumanEntity whoClicked, ItemStack currentItem) {
        super(inventory);
        this.whoClicked = whoClicked;
        this.currentItem = currentItem;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    /** The item in the clicked slot, or null for an empty one. */
    public ItemStack getCurrentItem() {
        return currentItem;
    }
}
