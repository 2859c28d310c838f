/*
 * Turns damage events into infection rolls. A zombie hitting a player rolls with the configured
 * chance, scaled by the region multiplier at the player and by a night multiplier after dark, and
 * a toxic zombie also poisons. An infected player hitting another player rolls for the victim when
 * player transmission is on. InfectionManager.infectPlayer decides the outcome, and the damage
 * itself is never changed.
 */
package com.garnotor.listeners;

import com.garnotor.GarnoTor;
import com.garnotor.data.ZombieType;
import com.cryptomorin.xseries.XPotion;

import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class CombatListener implements Listener {

    private final GarnoTor plugin;

    public CombatListener(GarnoTor plugin) {
        this.plugin = plugin;
    }

    /**
     * Without ignoreCancelled this handler still runs, and still rolls, when another handler
     * cancelled the hit.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onZombieAttack(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Zombie)) return;
        if (!(event.getEntity() instanceof Player)) return;

        Zombie zombie = (Zombie) event.getDamager();
        Player player = (Player) event.getEntity();

        handleZombieInfection(zombie, player);
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerAttackPlayer(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player)) return;
        if (!(event.getEntity() instanceof Player)) return;

        // The config switch is checked first, so with transmission off nothing else happens.
        if (!plugin.getConfigManager().isPlayerTransmission()) return;

        Player attacker = (Player) event.getDamager();
        Player victim = (Player) event.getEntity();

        // Only the attacker's state matters; the victim's chance is the config chance times the
        // multiplier at the victim, e.g. 0.1 × 2.0 = 0.2.
        if (plugin.getInfectionManager().isInfected(attacker)) {
            double chance = plugin.getConfigManager().getPlayerTransmissionChance();
            double multiplier = plugin.getRegionManager().getInfectionMultiplier(victim.getLocation());
            plugin.getInfectionManager().infectPlayer(victim, chance * multiplier);
        }
    }

    private void handleZombieInfection(Zombie zombie, Player player) {
        double infectionChance = plugin.getConfigManager().getInfectionChance();
        double regionMultiplier = plugin.getRegionManager().getInfectionMultiplier(player.getLocation());

        // Vérifier le multiplicateur de nuit
        long worldTime = player.getWorld().getTime();
        // Bounds are inclusive world ticks: 13000 and 18000 count as night, while 12999 and 23001
        // do not.
        boolean isNight = worldTime >= 13000 && worldTime <= 23000;
        double nightMultiplier = isNight ? plugin.getConfigManager().getNightMultiplier() : 1.0;

        // Example: 0.2 × 1.5 region × 2.0 night = 0.6. A total of 1.0 or more infects any healthy,
        // unprotected player, since Math.random() is below 1.
        double totalChance = infectionChance * regionMultiplier * nightMultiplier;

        plugin.getInfectionManager().infectPlayer(player, totalChance);

        // Effets spéciaux pour zombies toxiques
        if (plugin.getZombieManager().getZombieType(zombie) == ZombieType.TOXIC) {
            // Poison is added whatever the roll gave, even to players infectPlayer skipped for
            // immunity; if the name doesn't resolve, nothing is applied.
            XPotion.matchXPotion("POISON")
                    .map(pot -> pot.buildPotionEffect(100, 1))
                    .ifPresent(player::addPotionEffect);
        }
    }
}
