package com.garnotor.commands;

import com.garnotor.GarnoTor;
import com.garnotor.utils.MessageUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /vaccine: a player crafts a vaccine from the recipe in config.
 */
public class VaccineCommand implements CommandExecutor {

    private final GarnoTor plugin;

    public VaccineCommand(GarnoTor plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The laboratory check and the ingredients use the player's location and inventory.
        if (!(sender instanceof Player)) {
            MessageUtil.send(sender, "&cCommand reserved for players!");
            return true;
        }

        plugin.getVaccineManager().attemptCraft((Player) sender);
        return true;
    }
}
