package com.garnotor.listeners;

import com.garnotor.GarnoTor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Uses a vaccine when a player right-clicks with it, in the air or on a block.
 */
public class VaccineListener implements Listener {

    private final GarnoTor plugin;

    public VaccineListener(GarnoTor plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onVaccineUse(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        // useVaccine returns false for any item that is not a vaccine, so only vaccine clicks are
        // cancelled.
        if (plugin.getVaccineManager().useVaccine(event.getPlayer(), event.getItem())) {
            event.setCancelled(true);
        }
    }
}
