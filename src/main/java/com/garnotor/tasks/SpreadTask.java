package com.garnotor.tasks;

import com.garnotor.GarnoTor;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Tâche qui gère la propagation des zones contaminées
 */
public class SpreadTask extends BukkitRunnable {

    private final GarnoTor plugin;

    public SpreadTask(GarnoTor plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // Vérifier si le plugin est activé
        if (!plugin.getConfigManager().isEnabled()) {
            return;
        }

        // Vérifier si les zones sont activées
        if (!plugin.getConfigManager().areZonesEnabled()) {
            return;
        }

        // Faire croître les zones contaminées existantes
        plugin.getRegionManager().expandZones();

        // Si la difficulté progressive est activée, afficher le jour de chaque monde en mode debug
        if (plugin.getConfigManager().isProgressiveDifficulty()) {
            // This loop only logs, so it has no effect unless debug is also on.
            for (World world : Bukkit.getWorlds()) {
                // Integer division by the 24000 ticks in a Minecraft day, so a full time of 50000
                // gives day 2. getFullTime keeps counting past each midnight.
                long day = world.getFullTime() / 24000L;
                if (plugin.getConfigManager().isDebug()) {
                    plugin.getLogger().info("Jour " + day + " dans " + world.getName());
                }
            }
        }
    }
}
