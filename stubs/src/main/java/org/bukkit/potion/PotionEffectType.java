// Stand-in for the Bukkit API (not Bukkit): only the members that the plug-in and XSeries call.
package org.bukkit.potion;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;

public abstract class PotionEffectType implements Keyed {
    private final int id;
    private final NamespacedKey key;

    protected PotionEffectType(int id, NamespacedKey key) {
        this.id = id;
        this.key = key;
    }

    public static PotionEffectType getByName(String name) {
        return Registry.EFFECT.get(NamespacedKey.minecraft(name.toLowerCase()));
    }

    public static PotionEffectType getById(int id) {
        for (PotionEffectType type : Registry.EFFECT) {
            if (type.getId() == id) {
                return type;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        // Upper-cases the key, so slowness gives SLOWNESS, where older Bukkit gives legacy names
        // such as SLOW.
        return key.getKey().toUpperCase();
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }
}
