// Stand-in for the Bukkit API (see README): a crafting grid and its result.
package org.bukkit.inventory;

public class CraftingInventory extends Inventory {
    private ItemStack result;

    public CraftingInventory(String title) {
        super(10, title);
    }

    public ItemStack getResult() {
        return result;
    }

    public void setResult(ItemStack result) {
        this.result = result;
    }
}
