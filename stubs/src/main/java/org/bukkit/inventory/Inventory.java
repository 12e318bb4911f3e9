// Stand-in for the Bukkit API (see README): a titled row of slots, and the players viewing it.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

public class Inventory {
    private final ItemStack[] contents;
    private final String title;
    private final List<HumanEntity> viewers = new ArrayList<>();

    public Inventory(int size, String title) {
        contents = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return contents.length;
    }

    public String getTitle() {
        return title;
    }

    public List<HumanEntity> getViewers() {
        return viewers;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    /** A stack of no items empties the slot. */
    public void setItem(int slot, ItemStack item) {
        contents[slot] = item == null || item.getAmount() <= 0 ? null : item;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void setContents(ItemStack[] items) {
        // A longer array is cut off here, while Bukkit throws IllegalArgumentException.
        for (int slot = 0; slot < contents.length; slot++) {
            setItem(slot, slot < items.length ? items[slot] : null);
        }
    }

    /** The first slot holding that material, or -1. */
    public int first(Material material) {
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] != null && contents[slot].getType() == material) {
                return slot;
            }
        }
        return -1;
    }

    /** Fills up similar stacks to 64, then empty slots; gives what does not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int index = 0; index < items.length; index++) {
            ItemStack item = items[index];
            int left = item.getAmount();
            for (int slot = 0; slot < contents.length && left > 0; slot++) {
                ItemStack stack = contents[slot];
                if (stack == null) {
                    stack = item.clone();
                    stack.setAmount(0);
                    contents[slot] = stack;
                } else if (!stack.isSimilar(item)) {
                    continue;
                }
                // Every material stacks to 64 here, and an empty slot ahead of a partial similar
                // stack fills first; Bukkit tops up partial stacks first, within each material's
                // own stack limit.
                int moved = Math.min(left, 64 - stack.getAmount());
                stack.setAmount(stack.getAmount() + moved);
                left -= moved;
            }
            if (left > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(left);
                leftover.put(index, rest);
            }
        }
        return leftover;
    }
}
