// Stand-in for the Bukkit API (see README): a result shows on a smithing table.
package org.bukkit.event.inventory;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.SmithingInventory;

public class PrepareSmithingEvent extends InventoryEvent {
    public PrepareSmithingEvent(SmithingInventory inventory) {
        super(inventory);
    }

    @Override
    public SmithingInventory getInventory() {
        return (SmithingInventory) super.getInventory();
    }

    /** The result that the table will show. */
    public ItemStack getResult() {
        return getInventory().getResult();
    }
}
