// Stand-in for the Bukkit API (see README): a player takes a smithing result.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.SmithingInventory;

public class SmithItemEvent extends InventoryClickEvent {
    public SmithItemEvent(SmithingInventory inventory, HumanEntity whoClicked) {
        super(inventory, whoClicked, inventory.getResult());
    }

    @Override
    public SmithingInventory getInventory() {
        return (SmithingInventory) super.getInventory();
    }
}
