/*
 * Runs one random crisis event each time triggerRandomEvent is called, drawn from the events
 * enabled in config. The events are a siren broadcast with sound, a zone alert, a timed quarantine
 * notice, a delayed supply chest near a random player, or a red zone around one. Events broadcast
 * messages, schedule tasks and change the world or RegionManager. The random source and the time
 * of the last event are the only state kept between calls.
 */
package com.garnotor.managers;

import com.garnotor.GarnoTor;
import com.cryptomorin.xseries.XMaterial;
import com.cryptomorin.xseries.XSound;
import com.garnotor.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CrisisManager {

    private final GarnoTor plugin;
    private final Random random;
    /**
     * Milliseconds since epoch; it is set at construction so getTimeSinceLastEvent has a value
     * before any event runs.
     */
    private long lastEventTime;

    public CrisisManager(GarnoTor plugin) {
        this.plugin = plugin;
        this.random = new Random();
        this.lastEventTime = System.currentTimeMillis();
    }

    /**
     * Does nothing when events are off globally or when every per-event switch is false; the
     * chosen event runs directly in the caller's thread.
     */
    public void triggerRandomEvent() {
        if (!plugin.getConfigManager().areEventsEnabled()) return;

        // Liste des événements activés
        List<CrisisEvent> enabledEvents = new ArrayList<>();

        // A missing key defaults to true, so an event is on unless its enabled flag is set to
        // false.
        if (plugin.getConfig().getBoolean("events.alert-siren.enabled", true))
            enabledEvents.add(CrisisEvent.ALERT_SIREN);
        if (plugin.getConfig().getBoolean("events.emergency-broadcast.enabled", true))
            enabledEvents.add(CrisisEvent.EMERGENCY_BROADCAST);
        if (plugin.getConfig().getBoolean("events.quarantine.enabled", true))
            enabledEvents.add(CrisisEvent.QUARANTINE);
        if (plugin.getConfig().getBoolean("events.military-airdrop.enabled", true))
            enabledEvents.add(CrisisEvent.MILITARY_AIRDROP);
        if (plugin.getConfig().getBoolean("events.biohazard-zone.enabled", true))
            enabledEvents.add(CrisisEvent.BIOHAZARD);

        // With no enabled events, lastEventTime is left unchanged.
        if (enabledEvents.isEmpty()) return;

        // Choisir un événement aléatoire
        CrisisEvent event = enabledEvents.get(random.nextInt(enabledEvents.size()));
        executeEvent(event);

        // Updated only after an event actually ran.
        lastEventTime = System.currentTimeMillis();
    }

    private void executeEvent(CrisisEvent event) {
        switch (event) {
            case ALERT_SIREN:
                executeAlertSiren();
                break;
            case EMERGENCY_BROADCAST:
                executeEmergencyBroadcast();
                break;
            case QUARANTINE:
                executeQuarantine();
                break;
            case MILITARY_AIRDROP:
                executeMilitaryAirdrop();
                break;
            case BIOHAZARD:
                executeBiohazardZone();
                break;
        }
    }

    private void executeAlertSiren() {
        MessageUtil.broadcast("&4&l⚠ ═══════ EMERGENCY ALERT ═══════ ⚠");
        MessageUtil.broadcast("&c&lMassive infection detected!");
        MessageUtil.broadcast("&c&lStay home and avoid all contact!");

        // Son d'alerte pour tous
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Looked up per player; where the sound name doesn't resolve on the running server, no
            // sound plays and nothing fails.
            XSound.matchXSound("ENTITY_WARDEN_SONIC_BOOM")
                    .ifPresent(xSound -> xSound.play(player, 1.0f, 0.5f));
        }
    }

    private void executeEmergencyBroadcast() {
        String[] zones = {"North", "South", "East", "West", "Center"};
        // The zone is only a random label in the message; no location is tied to it.
        String zone = zones[random.nextInt(zones.length)];

        MessageUtil.broadcast(plugin.getConfigManager().getMessage("event-alert")
                .replace("{zone}", zone));
        MessageUtil.broadcast("&eImmediate evacuation recommended!");
    }

    private void executeQuarantine() {
        MessageUtil.broadcast(plugin.getConfigManager().getMessage("event-quarantine"));
        MessageUtil.broadcast("&6All players are confined for 5 minutes!");

        // The value is in seconds and becomes ticks below: 300 × 20 = 6000 ticks.
        int duration = plugin.getConfig().getInt("events.quarantine.duration", 300);

        // One delayed task per player online at trigger time; players who join later get no
        // notice.
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Annonce de fin de quarantaine après la durée configurée
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                MessageUtil.send(player, "&a&lThe quarantine is lifted!");
            }, duration * 20L);
        }
    }

    private void executeMilitaryAirdrop() {
        if (Bukkit.getOnlinePlayers().isEmpty()) return;

        // Skipping a random count from 0 to size−1 picks one online player uniformly.
        Player target = Bukkit.getOnlinePlayers().stream()
                .skip(random.nextInt(Bukkit.getOnlinePlayers().size()))
                .findFirst()
                .orElse(null);

        // Covers a list that shrank between the size read and the stream.
        if (target == null) return;

        Location dropLocation = target.getLocation().clone();
        // Shifts X and Z each by −100 to 99 blocks, e.g. draws of 150 and 20 give +50 and −80.
        dropLocation.add(random.nextInt(200) - 100, 0, random.nextInt(200) - 100);
        // Y is set from the world's highest block at that column; the broadcast below truncates X
        // and Z to ints.
        dropLocation.setY(dropLocation.getWorld().getHighestBlockYAt(dropLocation));

        MessageUtil.broadcast(plugin.getConfigManager().getMessage("event-airdrop")
                .replace("{x}", String.valueOf((int) dropLocation.getX()))
                .replace("{z}", String.valueOf((int) dropLocation.getZ())));

        // Spawn du coffre après 5 secondes
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // 100 ticks is 5 seconds at 20 ticks per second; the task uses the cloned location
            // made above.
            spawnAirdropChest(dropLocation);
        }, 100L);
    }

    private void spawnAirdropChest(Location location) {
        // Falls back to the plain CHEST constant if the XSeries lookup fails.
        location.getBlock().setType(XMaterial.matchXMaterial("CHEST")
                .map(XMaterial::parseMaterial)
                .orElse(Material.CHEST));

        // The cast relies on the block having just been set to a chest.
        Chest chest = (Chest) location.getBlock().getState();
        ItemStack[] loot = generateAirdropLoot();

        // Bounded by both sizes, so loot longer than the inventory is cut off; there are normally
        // five stacks.
        for (int i = 0; i < loot.length && i < chest.getInventory().getSize(); i++) {
            if (loot[i] != null) {
                // A random slot spreads the stacks, e.g. if two stacks both draw slot 7, the
                // second goes to the first slot that can take it.
                int slot = random.nextInt(chest.getInventory().getSize());
                // A taken slot would be overwritten, so the stack goes to the first free room instead.
                if (chest.getInventory().getItem(slot) == null) {
                    chest.getInventory().setItem(slot, loot[i]);
                } else {
                    chest.getInventory().addItem(loot[i]);
                }
            }
        }
    }

    private ItemStack[] generateAirdropLoot() {
        // Each item is added only if its material resolves, so the array may hold fewer than five
        // stacks but holds no nulls.
        List<ItemStack> items = new ArrayList<>();

        // Items médicaux
        XMaterial.matchXMaterial("GOLDEN_APPLE").ifPresent(mat ->
                items.add(new ItemStack(mat.parseMaterial(), 3))
        );

        // Nourriture
        XMaterial.matchXMaterial("COOKED_BEEF").ifPresent(mat ->
                items.add(new ItemStack(mat.parseMaterial(), 16))
        );

        // Armes
        XMaterial.matchXMaterial("DIAMOND_SWORD").ifPresent(mat ->
                items.add(new ItemStack(mat.parseMaterial(), 1))
        );
        XMaterial.matchXMaterial("IRON_CHESTPLATE").ifPresent(mat ->
                items.add(new ItemStack(mat.parseMaterial(), 1))
        );

        // Munitions
        XMaterial.matchXMaterial("ARROW").ifPresent(mat ->
                items.add(new ItemStack(mat.parseMaterial(), 32))
        );

        return items.toArray(new ItemStack[0]);
    }

    private void executeBiohazardZone() {
        if (Bukkit.getOnlinePlayers().isEmpty()) return;

        Player target = Bukkit.getOnlinePlayers().stream()
                .skip(random.nextInt(Bukkit.getOnlinePlayers().size()))
                .findFirst()
                .orElse(null);

        if (target == null) return;

        Location zoneCenter = target.getLocation();
        // Radius is 50 to 149 blocks, e.g. a draw of 37 gives 87.
        double radius = 50 + random.nextInt(100);

        // Centred on the target's location at trigger time.
        plugin.getRegionManager().createRedZone(zoneCenter, radius);

        MessageUtil.broadcast("&4&l⚠ BIOHAZARD ZONE DETECTED ⚠");
        MessageUtil.broadcast("&cCenter: X=" + (int)zoneCenter.getX() + " Z=" + (int)zoneCenter.getZ());
        MessageUtil.broadcast("&cRadius: " + (int)radius + " blocks");
    }

    /**
     * Milliseconds since the last event that ran, or since construction if none has run.
     */
    public long getTimeSinceLastEvent() {
        return System.currentTimeMillis() - lastEventTime;
    }

    /**
     * Ids for the switch in executeEvent; a new id needs a config check in triggerRandomEvent and
     * a case there.
     */
    private enum CrisisEvent {
        ALERT_SIREN,
        EMERGENCY_BROADCAST,
        QUARANTINE,
        MILITARY_AIRDROP,
        BIOHAZARD
    }
}
