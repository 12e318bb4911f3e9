// Stand-in for the Bukkit API (see README): a smithing table and its result.
package org.bukkit.inventory;

public class SmithingInventory extends Inventory {
    private ItemStack result;

    public SmithingInventory() {
        super(4, "Smithing");
    }

    public ItemStack getResult() {
        return result;
    }

    public void setResult(ItemStack result) {
        this.result = result;
    }
}
