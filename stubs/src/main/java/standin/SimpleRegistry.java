// Stand-in (not Bukkit): the registries of attributes, effects and sounds that XSeries looks entries up in.
package standin;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.potion.PotionEffectType;

public final class SimpleRegistry<T extends Keyed> implements Registry<T> {
    private static final String EFFECTS = "speed slowness haste mining_fatigue strength instant_health instant_damage"
            + " jump_boost nausea regeneration resistance fire_resistance water_breathing invisibility blindness"
            + " night_vision hunger weakness poison wither health_boost absorption saturation glowing levitation luck"
            + " unluck slow_falling conduit_power dolphins_grace bad_omen hero_of_the_village darkness trial_omen"
            + " raid_omen wind_charged weaving oozing infested";

    private final Map<NamespacedKey, T> entries = new LinkedHashMap<>();

    private void add(T entry) {
        entries.put(entry.getKey(), entry);
    }

    public static SimpleRegistry<Attribute> attributes() {
        SimpleRegistry<Attribute> registry = new SimpleRegistry<>();
        // Just these three attributes, where Bukkit's registry holds every game attribute, so get
        // gives null for any other key.
        for (String name : new String[] {"max_health", "movement_speed", "attack_damage"}) {
            registry.add(new Entry(name));
        }
        return registry;
    }

    public static SimpleRegistry<Sound> sounds() {
        SimpleRegistry<Sound> registry = new SimpleRegistry<>();
        // A single sound, where Bukkit's sound registry holds every game sound.
        registry.add(new Entry("entity.warden.sonic_boom"));
        return registry;
    }

    public static SimpleRegistry<PotionEffectType> effects() {
        SimpleRegistry<PotionEffectType> registry = new SimpleRegistry<>();
        String[] names = EFFECTS.split(" ");
        for (int i = 0; i < names.length; i++) {
            registry.add(new PotionEffectType(i + 1, NamespacedKey.minecraft(names[i])) {
            });
        }
        return registry;
    }

    @Override
    public T get(NamespacedKey key) {
        return entries.get(key);
    }

    @Override
    public Iterator<T> iterator() {
        return entries.values().iterator();
    }

    /** An attribute or sound: nothing but its key. */
    private static final class Entry implements Attribute, Sound {
        private final NamespacedKey key;

        Entry(String name) {
            this.key = NamespacedKey.minecraft(name);
        }

        @Override
        public NamespacedKey getKey() {
            return key;
        }

        @Override
        public String toString() {
            return key.getKey();
        }
    }
}
