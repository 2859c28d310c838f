/*
 * Replaces roughly 30% of naturally spawned plain zombies with a zombie the zombie manager picks,
 * at the same spot.
 */
package com.garnotor.listeners;

import com.garnotor.GarnoTor;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class MobListener implements Listener {

    private final GarnoTor plugin;

    public MobListener(GarnoTor plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onZombieSpawn(CreatureSpawnEvent event) {
        if (event.getEntityType() != EntityType.ZOMBIE) return;
        // Spawns for any reason other than NATURAL are left alone.
        if (event.getSpawnReason() != CreatureSpawnEvent.SpawnReason.NATURAL) return;

        // 30% de chance de remplacer par un zombie personnalisé
        if (Math.random() < 0.3) {
            // Cancelling first means only the replacement remains; its location is read from the
            // cancelled entity.
            event.setCancelled(true);
            plugin.getZombieManager().spawnRandomZombie(event.getEntity().getLocation());
        }
    }
}
