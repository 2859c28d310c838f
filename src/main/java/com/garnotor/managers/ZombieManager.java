/*
 * Spawns zombies of a chosen type, scales their speed, health and damage from per-type config, and
 * adds type effects. Each zombie is tagged with metadata and recorded in a UUID map.
 * spawnRandomZombie makes a weighted draw among the enabled types and then calls
 * spawnCustomZombie, which returns null for a disabled type or for a mutant outside night. Type
 * lookups check the metadata first and then the map; handleZombieDeath sets off the explosive
 * blast and removes the map entry.
 */
package com.garnotor.managers;

import com.garnotor.GarnoTor;
import com.garnotor.data.ZombieType;
import com.cryptomorin.xseries.XAttribute;
import com.cryptomorin.xseries.XPotion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Zombie;
import org.bukkit.metadata.FixedMetadataValue;

public class ZombieManager {
    
    private final GarnoTor plugin;
    /**
     * Entries are removed only in handleZombieDeath, so getCustomZombieCount counts every spawned
     * zombie not yet passed to it.
     */
    private final Map<UUID, ZombieType> customZombies;
    private final Random random;
    
    public ZombieManager(GarnoTor plugin) {
        this.plugin = plugin;
        this.customZombies = new ConcurrentHashMap<>();
        this.random = new Random();
    }
    
    public Zombie spawnCustomZombie(Location location, ZombieType type) {
        // Callers must handle null, including from spawnRandomZombie when the drawn type cannot
        // spawn.
        if (!isZombieTypeEnabled(type)) return null;
        
        // Mutants only spawn at night
        if (type == ZombieType.MUTANT) {
            // World time runs 0 to 23999; a mutant drawn at time 6000 returns null, while 13000 or
            // later lets it spawn.
            if (location.getWorld().getTime() < 13000) return null;
        }
        
        Zombie zombie = (Zombie) location.getWorld().spawnEntity(location, EntityType.ZOMBIE);
        // Attributes are applied before the zombie is recorded and named.
        applyZombieAttributes(zombie, type);
        
        customZombies.put(zombie.getUniqueId(), type);
        zombie.setMetadata("epidemic_zombie", new FixedMetadataValue(plugin, type.name()));
        
        zombie.setCustomName(type.getSymbol() + " " + type.getDisplayName());
        zombie.setCustomNameVisible(true);
        
        return zombie;
    }
    
    public Zombie spawnRandomZombie(Location location) {
        ZombieType type = selectRandomZombieType();
        return spawnCustomZombie(location, type);
    }
    
    private ZombieType selectRandomZombieType() {
        // Each enabled type is added weight times: with weights 10, 10 and 5 the list holds 25
        // entries, so the third type is drawn 5 times in 25, or 20%. A weight of zero or less adds
        // nothing.
        List<ZombieType> weighted = new ArrayList<>();
        
        for (ZombieType type : ZombieType.values()) {
            if (isZombieTypeEnabled(type)) {
                int weight = getZombieWeight(type);
                for (int i = 0; i < weight; i++) {
                    weighted.add(type);
                }
            }
        }
        
        if (weighted.isEmpty()) {
            // Used when every type is disabled or weighted zero; FAST may itself be disabled, and
            // then spawnCustomZombie returns null.
            return ZombieType.FAST; // Fallback
        }
        
        return weighted.get(random.nextInt(weighted.size()));
    }
    
    private void applyZombieAttributes(Zombie zombie, ZombieType type) {
        String path = "zombies." + type.getConfigKey() + ".";
        
        // Multipliers default to 1.0, which leaves the normal zombie stats as they are.
        double speedMult = plugin.getConfig().getDouble(path + "speed-multiplier", 1.0);
        double healthMult = plugin.getConfig().getDouble(path + "health-multiplier", 1.0);
        double damageMult = plugin.getConfig().getDouble(path + "damage-multiplier", 1.0);
        
        // Apply attributes safely
        XAttribute.of("generic.movement_speed").ifPresent(attr -> {
            zombie.getAttribute(attr.get()).setBaseValue(
                zombie.getAttribute(attr.get()).getBaseValue() * speedMult
            );
        });
        
        XAttribute.of("generic.max_health").ifPresent(attr -> {
            double baseHealth = zombie.getAttribute(attr.get()).getBaseValue();
            zombie.getAttribute(attr.get()).setBaseValue(baseHealth * healthMult);
            // Health is set after the maximum is raised, since Bukkit rejects health above the
            // maximum; a base of 20 with a multiplier of 2.0 gives a maximum of 40 and spawns at
            // 40.
            zombie.setHealth(baseHealth * healthMult);
        });

        XAttribute.of("generic.attack_damage").ifPresent(attr -> {
            zombie.getAttribute(attr.get()).setBaseValue(
                zombie.getAttribute(attr.get()).getBaseValue() * damageMult
            );
        });
        
        // Apply type-specific abilities
        switch (type) {
            case FAST:
                // Integer.MAX_VALUE ticks makes the effect last for the zombie's whole life.
                XPotion.matchXPotion("SPEED").ifPresent(potion -> 
                    zombie.addPotionEffect(potion.buildPotionEffect(Integer.MAX_VALUE, 2))
                );
                break;
                
            case TOXIC:
                zombie.setCustomName("☣ Toxic Zombie");
                break;
                
            case TANK:
                zombie.setCustomName("⛨ Tank");
                // Keeps a tank from ever spawning as a baby zombie.
                zombie.setAdult();
                XPotion.matchXPotion("DAMAGE_RESISTANCE").ifPresent(potion -> 
                    zombie.addPotionEffect(potion.buildPotionEffect(Integer.MAX_VALUE, 1))
                );
                break;
                
            case EXPLOSIVE:
                zombie.setCustomName("💣 Explosive");
                break;
                
            case MUTANT:
                zombie.setCustomName("☠ Mutant");
                XPotion.matchXPotion("SPEED").ifPresent(potion -> 
                    zombie.addPotionEffect(potion.buildPotionEffect(Integer.MAX_VALUE, 1))
                );
                XPotion.matchXPotion("INCREASE_DAMAGE").ifPresent(potion -> 
                    zombie.addPotionEffect(potion.buildPotionEffect(Integer.MAX_VALUE, 1))
                );
                break;
        }
    }
    
    public void handleZombieDeath(Zombie zombie) {
        UUID uuid = zombie.getUniqueId();
        ZombieType type = customZombies.get(uuid);
        
        // A zombie that was never recorded has a null type and does not explode. This explosion
        // sets no fire and breaks no blocks.
        if (type == ZombieType.EXPLOSIVE && plugin.getConfig().getBoolean("zombies.explosive-zombie.enabled", true)) {
            float power = (float) plugin.getConfig().getDouble("zombies.explosive-zombie.explosion-power", 2.0);
            zombie.getWorld().createExplosion(zombie.getLocation(), power, false, false);
        }
        
        // The entry is removed whatever the type, so the count drops for every death passed here.
        customZombies.remove(uuid);
    }
    
    public ZombieType getZombieType(Entity entity) {
        if (entity.hasMetadata("epidemic_zombie")) {
            // Uses the first metadata value under the key; a name that is not a ZombieType returns
            // null without checking the map.
            String typeName = entity.getMetadata("epidemic_zombie").get(0).asString();
            try {
                return ZombieType.valueOf(typeName);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        
        // Covers entities that have no metadata but are still held in the map.
        return customZombies.get(entity.getUniqueId());
    }
    
    public boolean isCustomZombie(Entity entity) {
        return entity.hasMetadata("epidemic_zombie") || customZombies.containsKey(entity.getUniqueId());
    }
    
    private boolean isZombieTypeEnabled(ZombieType type) {
        return plugin.getConfig().getBoolean("zombies." + type.getConfigKey() + ".enabled", true);
    }
    
    private int getZombieWeight(ZombieType type) {
        // A missing weight counts as 10, so every enabled type without a setting has the same
        // odds.
        return plugin.getConfig().getInt("zombies." + type.getConfigKey() + ".spawn-weight", 10);
    }
    
    public int getCustomZombieCount() {
        return customZombies.size();
    }
}
