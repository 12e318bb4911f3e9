// Stand-in for the Bukkit API (see README): a result shows on a crafting grid.
package org.bukkit.event.inventory;

import org.bukkit.inventory.CraftingInventory;

public class PrepareItemCraftEvent extends InventoryEvent {
    public PrepareItemCraftEvent(CraftingInventory inventory) {
        super(inventory);
    }

    @Override
    public CraftingInventory getInventory() {
        return (CraftingInventory) super.getInventory();
    }
}
