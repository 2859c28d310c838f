/*
 * Keeps plugin state in step with player and zombie life cycles. Death messages of infected
 * players get a tag. Respawning wipes the player's infection record, quitting drops only region
 * tracking, and deaths of plugin-managed zombies go to the zombie manager.
 */
package com.garnotor.listeners;

import com.garnotor.GarnoTor;

import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class DeathListener implements Listener {

    private final GarnoTor plugin;

    public DeathListener(GarnoTor plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();

        if (plugin.getInfectionManager().isInfected(player)) {
            // Appends to whatever message earlier handlers left; this runs before respawn removes
            // the record.
            event.setDeathMessage(event.getDeathMessage() + " §c(Infecté)");
        }
    }

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        // Removes the whole record, so vaccination is lost too and a later infection starts on a
        // new record.
        plugin.getInfectionManager().removePlayer(player);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // The infection record stays, so an infected player who rejoins with the same UUID is
        // still infected.
        plugin.getRegionManager().removePlayerTracking(player);
    }

    @EventHandler
    public void onZombieDeath(EntityDeathEvent event) {
        if (!(event.getEntity() instanceof Zombie)) return;

        Zombie zombie = (Zombie) event.getEntity();

        // Plain zombies are skipped; only ones the zombie manager recognises get its death
        // handling.
        if (plugin.getZombieManager().isCustomZombie(zombie)) {
            plugin.getZombieManager().handleZombieDeath(zombie);
        }
    }
}
