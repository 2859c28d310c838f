/*
 * Reads the plugin's settings from the configuration object taken at construction. Each getter
 * looks up one dotted key and returns a hard-coded default when that key is absent. Values are
 * read on every call rather than cached in fields, so the periodic tasks' checks, such as
 * isEnabled and areEventsEnabled, always query the configuration. Two getters add logic on top of
 * a plain lookup: getSpawnMultiplier picks a tier by day, and getMessage builds a prefixed,
 * colour-translated string.
 */
package com.garnotor.utils;

import com.garnotor.GarnoTor;

import java.util.List;

import lombok.Getter;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Classe utilitaire pour accéder aux valeurs de configuration du plugin
 */
public class ConfigManager {

    @Getter
    private final GarnoTor plugin;
    @Getter
    private final FileConfiguration config;

    public ConfigManager(GarnoTor plugin) {
        this.plugin = plugin;
        // The configuration object is fetched once here, and every getter below reads from this
        // same instance.
        this.config = plugin.getConfig();
    }

    // Paramètres généraux
    public boolean isEnabled() {
        return config.getBoolean("general.enabled", true);
    }

    public boolean isDebug() {
        return config.getBoolean("general.debug", false);
    }

    public List<String> getEnabledWorlds() {
        // When the key is missing, Bukkit returns an empty list rather than null.
        return config.getStringList("general.worlds");
    }

    // Paramètres d'infection
    public double getInfectionChance() {
        return config.getDouble("infection.infection-chance", 0.35);
    }

    public int getProgressionSpeed() {
        return config.getInt("infection.progression-speed", 1200);
    }

    public int getMaxInfectionLevel() {
        return config.getInt("infection.max-infection-level", 10);
    }

    public boolean isPlayerTransmission() {
        return config.getBoolean("infection.player-transmission", true);
    }

    public double getPlayerTransmissionChance() {
        return config.getDouble("infection.player-transmission-chance", 0.15);
    }

    public boolean isMobTransmission() {
        return config.getBoolean("infection.mob-transmission", true);
    }

    public double getMobTransmissionRange() {
        return config.getDouble("infection.mob-transmission-range", 10.0);
    }

    // Paramètres progressifs de l'épidémie
    public double getNightMultiplier() {
        return config.getDouble("epidemic.night-multiplier", 2.0);
    }

    public boolean isProgressiveDifficulty() {
        return config.getBoolean("epidemic.progressive-difficulty", true);
    }

    public int getApocalypseDay() {
        return config.getInt("epidemic.apocalypse-day", 20);
    }

    /**
     * Tiers are tested from highest to lowest, so the first threshold the day reaches wins. For
     * example, day 12 fails day >= 20 and passes day >= 10, so it returns spawn-multiplier-day-10
     * (default 5.0). Day 0 or a negative day falls through to the day-1 key. The 5/10/20
     * thresholds are fixed here and do not use getApocalypseDay.
     */
    public double getSpawnMultiplier(int day) {
        if (day >= 20) {
            return config.getDouble("epidemic.spawn-multiplier-day-20", 10.0);
        } else if (day >= 10) {
            return config.getDouble("epidemic.spawn-multiplier-day-10", 5.0);
        } else if (day >= 5) {
            return config.getDouble("epidemic.spawn-multiplier-day-5", 2.5);
        } else {
            return config.getDouble("epidemic.spawn-multiplier-day-1", 1.0);
        }
    }

    // Paramètres de vaccination
    public boolean isVaccineEnabled() {
        return config.getBoolean("vaccine.enabled", true);
    }

    public boolean requiresLaboratory() {
        return config.getBoolean("vaccine.requires-laboratory", true);
    }

    public int getLaboratoryRange() {
        return config.getInt("vaccine.laboratory-range", 10);
    }

    public double getCureChance() {
        return config.getDouble("vaccine.cure-chance", 0.85);
    }

    public int getPreventionDuration() {
        return config.getInt("vaccine.prevention-duration", 7200);
    }

    // Paramètres des événements
    public boolean areEventsEnabled() {
        return config.getBoolean("events.enabled", true);
    }

    // Paramètres des zones
    public boolean areZonesEnabled() {
        return config.getBoolean("zones.enabled", true);
    }

    // Messages personnalisés
    public String getMessage(String key) {
        // If a message key is absent, the key text itself is used. For example, getMessage("foo")
        // yields the prefix plus "foo". Colour translation runs on the joined string, so & codes
        // in both the prefix and the message are converted.
        return MessageUtil.color(config.getString("messages.prefix", "&8[&4☣&8] &r") +
                config.getString("messages." + key, key));
    }
}
