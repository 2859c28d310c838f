/*
 * Keeps each player's infection record in memory, keyed by UUID, and moves it through its life.
 * infectPlayer rolls a chance against immunity and vaccination. progressInfection raises the level
 * at most once per configured interval and applies effects when the stage changes. Reaching the
 * maximum level kills the player and drops the record. Records outlive curing and only go on
 * critical death or removePlayer.
 */
package com.garnotor.managers;

import com.garnotor.GarnoTor;
import com.garnotor.data.InfectedPlayer;
import com.garnotor.data.InfectionStage;
import com.cryptomorin.xseries.XPotion;
import com.garnotor.utils.MessageUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public class InfectionManager {

    private final GarnoTor plugin;
    /**
     * ConcurrentHashMap allows reads and writes from several threads without extra locking; it
     * also holds cured and vaccinated players, not only infected ones.
     */
    private final Map<UUID, InfectedPlayer> infectedPlayers;

    public InfectionManager(GarnoTor plugin) {
        this.plugin = plugin;
        this.infectedPlayers = new ConcurrentHashMap<>();
    }

    public void infectPlayer(Player player, double chance) {
        // Immune players return before any record is created.
        if (player.hasPermission("epidemic.immune")) return;

        // A record is created even when the roll later fails, so every non-immune player who is
        // hit gets one.
        InfectedPlayer data = getOrCreatePlayerData(player);

        // Vérifier si prévention active
        if (data.isVaccinated()) {
            int prevention = plugin.getConfigManager().getPreventionDuration();
            // Protection lasts the configured seconds, e.g. 600 gives 600000 ms after vaccination.
            if (System.currentTimeMillis() - data.getVaccinationTime() < prevention * 1000L) {
                return;
            }
            // Once protection has expired the flag is cleared, so later hits skip this check.
            data.setVaccinated(false);
        }

        // Chance d'infection
        if (Math.random() < chance && !data.isInfected()) {
            data.setInfectionLevel(1);
            data.setInfectionStartTime(System.currentTimeMillis());

            MessageUtil.send(player, plugin.getConfigManager().getMessage("infected"));

            if (plugin.getConfigManager().isDebug()) {
                MessageUtil.debug(player.getName() + " has been infected!");
            }
        }
    }

    /**
     * Returns early for players with no record or no infection, and when the interval since the
     * last step hasn't passed.
     */
    public void progressInfection(Player player) {
        InfectedPlayer data = infectedPlayers.get(player.getUniqueId());
        if (data == null || !data.isInfected()) return;

        int speed = plugin.getConfigManager().getProgressionSpeed();
        // The interval is in ticks at 50 ms each: a speed of 1200 means at least 60000 ms between
        // steps.
        if (System.currentTimeMillis() - data.getLastProgressionTime() < speed * 50L) {
            return;
        }

        InfectionStage oldStage = data.getStage();
        // Stages are compared before and after, so effects and the message fire only on a stage
        // change, not on every level.
        data.incrementInfection();
        InfectionStage newStage = data.getStage();

        // Effets de la nouvelle étape
        if (oldStage != newStage) {
            applyStageEffects(player, newStage);

            // The empty default means a missing message sends nothing.
            String stageMessage = plugin.getConfig().getString("stages." + newStage.getConfigKey() + ".message", "");
            if (!stageMessage.isEmpty()) {
                MessageUtil.send(player, stageMessage);
            }
        }

        // Critique - mort
        if (data.getInfectionLevel() >= plugin.getConfigManager().getMaxInfectionLevel()) {
            handleCriticalInfection(player, data);
        }
    }

    public void applyStageEffects(Player player, InfectionStage stage) {
        if (stage == InfectionStage.HEALTHY) return;

        // Entries use the form NAME:amplifier, e.g. POISON:1; other shapes are skipped, and a
        // non-numeric amplifier makes parseInt throw.
        String configPath = "stages." + stage.getConfigKey() + ".effects";
        List<String> effects = plugin.getConfig().getStringList(configPath);

        for (String effectStr : effects) {
            String[] parts = effectStr.split(":");
            if (parts.length != 2) continue;

            String effectName = parts[0];
            int amplifier = Integer.parseInt(parts[1]);

            // Effects last 100 ticks from the stage change; unknown effect names are ignored.
            XPotion.matchXPotion(effectName)
                    .map(pot -> pot.buildPotionEffect(100, amplifier))
                    .ifPresent(player::addPotionEffect);
        }

        // Dommages
        int damage = plugin.getConfig().getInt("stages." + stage.getConfigKey() + ".damage", 0);
        if (damage > 0) {
            player.damage(damage);
        }
    }

    private void handleCriticalInfection(Player player, InfectedPlayer data) {
        MessageUtil.send(player, plugin.getConfigManager().getMessage("died-infected"));

        player.setHealth(0.0);

        // Dropping the record after the kill means any later infection starts on a new record.
        infectedPlayers.remove(player.getUniqueId());
    }

    /**
     * Players without a record get nothing, not even the message; every active effect is cleared,
     * and healingEffect adds Regeneration II for 200 ticks.
     */
    public void curePlayer(Player player, boolean healingEffect) {
        InfectedPlayer data = infectedPlayers.get(player.getUniqueId());
        if (data == null) return;

        // cure() changes the record but leaves it in the map.
        data.cure();

        // Retirer tous les effets de potion
        player.getActivePotionEffects().forEach(effect ->
                player.removePotionEffect(effect.getType())
        );

        MessageUtil.send(player, plugin.getConfigManager().getMessage("cured"));

        // Effet de guérison
        if (healingEffect) {
            XPotion.matchXPotion("REGENERATION")
                    .map(pot -> pot.buildPotionEffect(200, 1))
                    .ifPresent(player::addPotionEffect);
        }
    }

    public InfectedPlayer getOrCreatePlayerData(Player player) {
        // computeIfAbsent creates at most one record per UUID, even under concurrent calls.
        return infectedPlayers.computeIfAbsent(player.getUniqueId(),
                uuid -> new InfectedPlayer(uuid));
    }

    /**
     * Returns null when the player has no record.
     */
    public InfectedPlayer getPlayerData(Player player) {
        return infectedPlayers.get(player.getUniqueId());
    }

    public boolean isInfected(Player player) {
        InfectedPlayer data = infectedPlayers.get(player.getUniqueId());
        return data != null && data.isInfected();
    }

    public Collection<InfectedPlayer> getAllInfected() {
        // A live view of every record, healthy ones included; it changes as the map changes.
        return infectedPlayers.values();
    }

    public int getTotalInfected() {
        // Counts only records that are currently infected.
        return (int) infectedPlayers.values().stream()
                .filter(InfectedPlayer::isInfected)
                .count();
    }

    public void saveAllData() {
        // Les données ne sont conservées qu'en mémoire
    }

    public void removePlayer(Player player) {
        // Drops vaccination along with infection.
        infectedPlayers.remove(player.getUniqueId());
    }
}
