package com.garnotor.tasks;

import com.garnotor.GarnoTor;

import org.bukkit.scheduler.BukkitRunnable;

/**
 * Tâche qui déclenche des événements de crise alétoires
 */
public class CrisisEventTask extends BukkitRunnable {

    private final GarnoTor plugin;

    public CrisisEventTask(GarnoTor plugin) {
        this.plugin = plugin;
    }

    /**
     * Each run fires at most one random event, and does nothing while the plugin or events are
     * disabled in the config.
     */
    @Override
    public void run() {
        // Vérifier si le plugin est activé
        if (!plugin.getConfigManager().isEnabled()) {
            return;
        }

        // Vérifier si les événements sont activés
        if (!plugin.getConfigManager().areEventsEnabled()) {
            return;
        }

        // Déclencher un événement aléatoire
        plugin.getCrisisManager().triggerRandomEvent();
    }
}
