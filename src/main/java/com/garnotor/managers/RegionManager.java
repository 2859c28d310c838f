/*
 * Keeps the red zones, each built from a world, an x and z centre and a radius, and loads the
 * first ones from config when constructed. checkPlayerZone compares the zone at a player's
 * location with the zone remembered for that player's UUID, messages on entry or exit, then
 * updates the map. Zone lookups feed the infection and spawn multipliers, which are 1.0 outside
 * every zone and a config value inside. expandZones grows every zone by a fixed share of the
 * configured expansion on each call.
 */
package com.garnotor.managers;

import com.garnotor.GarnoTor;
import com.garnotor.data.RedZone;
import com.garnotor.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class RegionManager {
    
    private final GarnoTor plugin;
    /**
     * getZoneAt returns the first zone that contains a location, so where zones overlap, the one
     * added earliest wins.
     */
    private final List<RedZone> redZones;
    /**
     * Holds an entry only while the player was last seen inside a zone; no entry means outside.
     */
    private final Map<UUID, RedZone> playerLastZone;
    
    public RegionManager(GarnoTor plugin) {
        this.plugin = plugin;
        this.redZones = new ArrayList<>();
        this.playerLastZone = new ConcurrentHashMap<>();
        
        // Runs inside the constructor, so the plugin's config manager must already exist when this
        // manager is built.
        loadInitialZones();
    }
    
    private void loadInitialZones() {
        // With zones disabled, nothing loads here, but createRedZone can still add zones.
        if (!plugin.getConfigManager().areZonesEnabled()) return;
        
        List<String> zones = plugin.getConfig().getStringList("zones.initial-zones");
        
        for (String zoneData : zones) {
            // Format: world:x:y:z:radius (y is ignored)
            String[] parts = zoneData.split(":");
            // Entries without exactly five fields are skipped; "world:100:64:-200:50" gives x=100,
            // z=-200, radius=50, so a world name containing a colon cannot be used.
            if (parts.length != 5) continue;
            
            World world = Bukkit.getWorld(parts[0]);
            // An unknown or unloaded world drops the entry without any log line.
            if (world == null) continue;
            
            try {
                double x = Double.parseDouble(parts[1]);
                double z = Double.parseDouble(parts[3]);
                double radius = Double.parseDouble(parts[4]);
                
                RedZone zone = new RedZone(world, x, z, radius);
                redZones.add(zone);
                
                MessageUtil.log("&cRed zone created: " + world.getName() + 
                    " (" + x + ", " + z + ") R=" + radius);
                
            } catch (NumberFormatException e) {
                // One bad number among x, z or radius drops the whole entry.
                MessageUtil.log("&cError loading zone: " + zoneData);
            }
        }
    }
    
    /**
     * Only the centre's x and z are kept; the broadcast casts them to int, so -12.7 is shown as
     * -12.
     */
    public void createRedZone(Location center, double radius) {
        RedZone zone = new RedZone(center.getWorld(), center.getX(), center.getZ(), radius);
        redZones.add(zone);
        
        MessageUtil.broadcast("&4&l⚠ NEW RED ZONE DETECTED ⚠");
        MessageUtil.broadcast("&cCenter: X=" + (int)center.getX() + " Z=" + (int)center.getZ());
    }
    
    public void checkPlayerZone(Player player) {
        RedZone currentZone = getZoneAt(player.getLocation());
        RedZone lastZone = playerLastZone.get(player.getUniqueId());
        
        // Moving straight from one overlapping zone into another sends no message, but the map
        // below still switches to the new zone.
        if (currentZone != null && lastZone == null) {
            // Entering a zone
            MessageUtil.send(player, plugin.getConfigManager().getMessage("zone-enter"));
            player.playSound(player.getLocation(), "entity.ender_dragon.growl", 1f, 0.5f);
            
        } else if (currentZone == null && lastZone != null) {
            // Leaving a zone
            MessageUtil.send(player, plugin.getConfigManager().getMessage("zone-exit"));
        }
        
        if (currentZone != null) {
            playerLastZone.put(player.getUniqueId(), currentZone);
        } else {
            playerLastZone.remove(player.getUniqueId());
        }
    }
    
    public RedZone getZoneAt(Location location) {
        for (RedZone zone : redZones) {
            if (zone.isInZone(location)) {
                return zone;
            }
        }
        return null;
    }
    
    public boolean isInRedZone(Location location) {
        return getZoneAt(location) != null;
    }
    
    public double getInfectionMultiplier(Location location) {
        // Returns 1.0 outside all zones, so callers can always multiply by the result.
        if (!isInRedZone(location)) return 1.0;
        return plugin.getConfig().getDouble("zones.infection-rate-multiplier", 3.0);
    }
    
    public double getSpawnMultiplier(Location location) {
        if (!isInRedZone(location)) return 1.0;
        return plugin.getConfig().getDouble("zones.spawn-rate-multiplier", 2.5);
    }
    
    public void expandZones() {
        double expansion = plugin.getConfig().getDouble("epidemic.zone-expansion", 50.0);
        // Spreads the configured amount over 3600 calls: the default 50.0 gives about 0.0139 per
        // call and reaches 50 after 3600 calls.
        double expansionPerTick = expansion / 3600.0;
        
        for (RedZone zone : redZones) {
            zone.expand(expansionPerTick);
        }
    }
    
    public List<RedZone> getAllZones() {
        // Copies the list so callers cannot add or remove zones, though the zone objects
        // themselves are shared.
        return new ArrayList<>(redZones);
    }
    
    public int getZoneCount() {
        return redZones.size();
    }
    
    public void removePlayerTracking(Player player) {
        // Dropping the entry means the player's next check counts as a fresh entry if they are
        // inside a zone.
        playerLastZone.remove(player.getUniqueId());
    }
}
