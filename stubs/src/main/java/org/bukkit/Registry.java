// Stand-in for the Bukkit API (not Bukkit): only the members that the plug-in and XSeries call.
package org.bukkit;

import org.bukkit.attribute.Attribute;
import org.bukkit.potion.PotionEffectType;

import standin.SimpleRegistry;

public interface Registry<T extends Keyed> extends Iterable<T> {
    Registry<Attribute> ATTRIBUTE = SimpleRegistry.attributes();
    Registry<PotionEffectType> EFFECT = SimpleRegistry.effects();
    Registry<Sound> SOUNDS = SimpleRegistry.sounds();

    T get(NamespacedKey key);
}
