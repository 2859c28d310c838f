package com.garnotor.tasks;

import com.garnotor.GarnoTor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Tâche périodique qui gère la progression de l'infection pour tous les joueurs
 */
public class InfectionTickTask extends BukkitRunnable {

    private final GarnoTor plugin;

    public InfectionTickTask(GarnoTor plugin) {
        this.plugin = plugin;
    }

    /**
     * The config is read again on every tick, so turning the plugin off halts progression without
     * cancelling the task.
     */
    @Override
    public void run() {
        // Vérifier si le plugin est activé
        if (!plugin.getConfigManager().isEnabled()) {
            return;
        }

        // Parcourir tous les joueurs en ligne
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Progresser l'infection si le joueur est infecté
            if (plugin.getInfectionManager().isInfected(player)) {
                plugin.getInfectionManager().progressInfection(player);
            }

            // Mettre à jour la zone du joueur
            plugin.getRegionManager().checkPlayerZone(player);
        }
    }
}
