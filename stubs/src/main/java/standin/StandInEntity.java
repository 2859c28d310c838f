// Stand-in for a living entity (not Bukkit's): position, health, potion effects, metadata and a custom name.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.LivingEntity;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public abstract class StandInEntity implements LivingEntity {
    protected final StandInServer server;
    private final UUID uniqueId = UUID.randomUUID();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final Map<String, List<MetadataValue>> metadata = new HashMap<>();
    private Location location;
    private String customName;
    protected double health = 20;

    protected StandInEntity(StandInServer server, Location location) {
        this.server = server;
        this.location = location.clone();
    }

    public void teleport(Location destination) {
        location = destination.clone();
    }

    public String getCustomName() {
        return customName;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public void setCustomName(String name) {
        customName = name;
    }

    /**
     * The flag is dropped here, whereas in Bukkit the name's visibility follows it.
     */
    @Override
    public void setCustomNameVisible(boolean visible) {
    }

    @Override
    public void setMetadata(String key, MetadataValue value) {
        // Each call appends, while Bukkit's metadata store replaces the earlier value from the
        // same plug-in.
        metadata.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    @Override
    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    @Override
    public List<MetadataValue> getMetadata(String key) {
        return metadata.getOrDefault(key, List.of());
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        this.health = health;
    }

    @Override
    public void damage(double amount) {
        setHealth(Math.max(0, health - amount));
    }

    @Override
    public AttributeInstance getAttribute(Attribute attribute) {
        // Always null here, where Bukkit gives an instance for each attribute the entity has, such
        // as max health.
        return null;
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    /** A copy, so that callers may remove effects while they go through it. */
    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    @Override
    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }
}
