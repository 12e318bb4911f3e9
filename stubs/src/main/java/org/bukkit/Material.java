// Stand-in for the Bukkit API (see README): the materials that the plug-in and its config.yml name.
// Crops carry their real maximum age.
package org.bukkit;

public enum Material {
    AIR, DIRT, STONE, COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND_ORE,
    OAK_LOG, BIRCH_LOG, SPRUCE_LOG, DARK_OAK_SAPLING,
    WHEAT(7), CARROTS(7), POTATOES(7), BEETROOTS(3), NETHER_WART(3), COCOA(2),
    WHEAT_SEEDS, CARROT, POTATO, BEETROOT_SEEDS, SUGAR_CANE, CACTUS, BAMBOO, KELP_PLANT, MELON, PUMPKIN,
    COD, SALMON, PUFFERFISH, TROPICAL_FISH, ROTTEN_FLESH, BONE,
    IRON_HOE, DIAMOND_HOE, DIAMOND_AXE, IRON_PICKAXE, DIAMOND_PICKAXE, NETHERITE_PICKAXE,
    DIAMOND_SWORD, NETHERITE_SWORD, FISHING_ROD,
    BLACK_STAINED_GLASS_PANE, GREEN_STAINED_GLASS_PANE, YELLOW_STAINED_GLASS_PANE, RED_STAINED_GLASS_PANE,
    BARRIER, ARROW, ENDER_CHEST, CRAFTING_TABLE, ENCHANTED_GOLDEN_APPLE;

    private final int maximumAge;

    Material() {
        this(0);
    }

    Material(int maximumAge) {
        this.maximumAge = maximumAge;
    }

    /** 0 for a block that does not age. */
    public int getMaximumAge() {
        return maximumAge;
    }
}
