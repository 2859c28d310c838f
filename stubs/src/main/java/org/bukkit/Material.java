// Stand-in for the Bukkit API (not Bukkit): only the members that the plug-in and XSeries call.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public enum Material {
    AIR, GRASS_BLOCK, CHEST, BEACON, POTION, SPLASH_POTION, TIPPED_ARROW, GLASS_BOTTLE, FERMENTED_SPIDER_EYE,
    GOLDEN_APPLE, COOKED_BEEF, DIAMOND_SWORD, IRON_CHESTPLATE, ARROW;

    private static final Map<String, Material> BY_NAME = new HashMap<>();

    static {
        for (Material material : values()) {
            BY_NAME.put(material.name(), material);
        }
    }

    public static Material getMaterial(String name) {
        return BY_NAME.get(name);
    }
}
