package com.garnotor.utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Classe utilitaire pour faciliter l'envoi de messages avec mise en forme
 */
public class MessageUtil {

    /**
     * Traduit les codes couleur & en caractères § pour Minecraft
     * @param message Message à formater
     * @return Message avec les codes couleur appliqués
     */
    public static String color(String message) {
        // "&c" becomes "§c". An & before a character that is not a colour or format code, as in "A
        // & B", is left unchanged.
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    /**
     * Envoie un message à un expéditeur de commande avec les codes couleur traduits
     * @param sender Receveur du message
     * @param message Message à envoyer
     */
    public static void send(CommandSender sender, String message) {
        sender.sendMessage(color(message));
    }

    /**
     * Envoie un message à un joueur avec les codes couleur traduits
     * @param player Joueur cible
     * @param message Message à envoyer
     */
    public static void send(Player player, String message) {
        player.sendMessage(color(message));
    }

    /**
     * Broadcast un message à tous les joueurs avec les codes couleur traduits
     * @param message Message à broadcaster
     */
    public static void broadcast(String message) {
        Bukkit.broadcastMessage(color(message));
    }

    /**
     * Envoie un message formaté dans la console
     * @param message Message à envoyer
     */
    public static void log(String message) {
        // Goes through the console sender rather than the plugin logger, so console lines get the
        // same & colour translation and a fixed prefix.
        Bukkit.getConsoleSender().sendMessage(color("&8[&4GarnoTor&8] &r" + message));
    }

    /**
     * Envoie un message de debug dans la console
     * @param message Message de debug
     */
    public static void debug(String message) {
        // Always logged, because this method does not check the debug setting itself.
        log("&7[DEBUG] &f" + message);
    }
}
