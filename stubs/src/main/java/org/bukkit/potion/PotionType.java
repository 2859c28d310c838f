// Stand-in for the Bukkit API (not Bukkit): only the members that the plug-in and XSeries call.
package org.bukkit.potion;

public enum PotionType {
    ;

    public static PotionType getByEffect(PotionEffectType type) {
        return null;
    }
}
