/*
 * attemptCraft passes through its gates in order: the enabled flag, an optional beacon within
 * range, then the config recipe against the inventory. Ingredients are taken before the random
 * roll, so a failed roll still costs them. useVaccine either marks a healthy player as vaccinated
 * with a timestamp or asks the infection manager to cure them, and then takes one item off the
 * stack. isVaccine builds a fresh vaccine on every call and checks its name and lore against the
 * item.
 */
package com.garnotor.managers;

import com.garnotor.GarnoTor;
import com.cryptomorin.xseries.XMaterial;
import com.garnotor.utils.MessageUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Crafts vaccines from a recipe in config and applies them. Vaccines are recognised by display
 * name and lore.
 */
public class VaccineManager {
    
    private final GarnoTor plugin;
    
    public VaccineManager(GarnoTor plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Returns true only when a vaccine was actually produced; every other outcome sends its own
     * message and returns false.
     */
    public boolean attemptCraft(Player player) {
        if (!plugin.getConfigManager().isVaccineEnabled()) {
            MessageUtil.send(player, "&cThe vaccine system is disabled.");
            return false;
        }
        
        // Check if near laboratory
        if (plugin.getConfigManager().requiresLaboratory() && !isNearLaboratory(player.getLocation())) {
            MessageUtil.send(player, "&cYou must be near a laboratory (beacon) to craft a vaccine!");
            return false;
        }
        
        // Check ingredients
        Map<Material, Integer> required = getRequiredIngredients();
        // Nothing is removed when the check fails; the player is shown the recipe that was read
        // from config.
        if (!hasIngredients(player, required)) {
            MessageUtil.send(player, "&cInsufficient ingredients!");
            showRecipe(player);
            return false;
        }
        
        // Remove ingredients
        removeIngredients(player, required);
        
        // Determine success
        double cureChance = plugin.getConfigManager().getCureChance();
        // Math.random() is in [0, 1), so a chance of 0.7 succeeds about 70% of the time, 1.0 or
        // more always succeeds, and 0 or less always fails.
        if (Math.random() < cureChance) {
            // Success
            ItemStack vaccine = createVaccine();
            // What does not fit in a full inventory drops at the player's feet.
            player.getInventory().addItem(vaccine).values()
                .forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));
            
            MessageUtil.send(player, "&a&lVaccine created successfully!");
            return true;
        } else {
            // Failure
            MessageUtil.send(player, "&cThe crafting failed... The ingredients are lost.");
            return false;
        }
    }
    
    public boolean useVaccine(Player player, ItemStack item) {
        if (!isVaccine(item)) return false;
        
        if (!plugin.getInfectionManager().isInfected(player)) {
            MessageUtil.send(player, "&eYou're not infected, the vaccine now protects you!");
            // A player who is not infected is flagged as vaccinated and stamped with the current
            // wall-clock millis.
            plugin.getInfectionManager().getOrCreatePlayerData(player).setVaccinated(true);
            plugin.getInfectionManager().getOrCreatePlayerData(player).setVaccinationTime(System.currentTimeMillis());
        } else {
            // An infected player is passed to the infection manager's cure with its flag set to
            // true.
            plugin.getInfectionManager().curePlayer(player, true);
        }
        
        // Remove vaccine
        item.setAmount(item.getAmount() - 1);
        
        // Returns true whenever the item is a vaccine, after one has been taken from the stack
        // passed in.
        return true;
    }
    
    private ItemStack createVaccine() {
        // Falls back to a plain POTION stack if XSeries cannot resolve the material.
        ItemStack item = XMaterial.matchXMaterial("POTION")
            .map(XMaterial::parseItem)
            .orElse(new ItemStack(Material.POTION));
        
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(MessageUtil.color("&a&lAnti-Infection Vaccine"));
        // The empty line is part of the lore; isVaccine needs the lore to match exactly, so any
        // edit here stops older vaccines from being recognised.
        meta.setLore(Arrays.asList(
            MessageUtil.color("&7Cures infection"),
            MessageUtil.color("&7Immunizes for 2 hours"),
            MessageUtil.color(""),
            MessageUtil.color("&e&lRight-click to use")
        ));
        item.setItemMeta(meta);
        
        return item;
    }
    
    public boolean isVaccine(ItemStack item) {
        // Only the coloured name and the lore that createVaccine sets count; an anvil rename gives
        // neither colour codes nor lore.
        if (item == null || !item.hasItemMeta()) return false;
        
        ItemMeta meta = item.getItemMeta();
        if (!meta.hasDisplayName()) return false;
        
        String name = meta.getDisplayName();
        // Comparing against a fresh vaccine keeps the check in step with createVaccine, at the
        // cost of building an item on every call.
        ItemMeta vaccine = createVaccine().getItemMeta();
        return name.equals(vaccine.getDisplayName()) && vaccine.getLore().equals(meta.getLore());
    }
    
    private boolean isNearLaboratory(Location location) {
        // The scan covers a cube of (2r+1)^3 blocks: range 5 means 1331 block lookups per craft,
        // range 0 checks only the player's block, and a negative range finds nothing.
        int range = plugin.getConfigManager().getLaboratoryRange();
        
        for (int x = -range; x <= range; x++) {
            for (int y = -range; y <= range; y++) {
                for (int z = -range; z <= range; z++) {
                    // Cloning keeps the player's location unchanged while offsets are added.
                    Location check = location.clone().add(x, y, z);
                    if (check.getBlock().getType() == Material.BEACON) {
                        return true;
                    }
                }
            }
        }
        
        return false;
    }
    
    /**
     * Each entry is read as "MATERIAL:count", so "ROTTEN_FLESH:16" maps to 16. A repeated material
     * keeps its last count. An empty recipe yields an empty map, which passes the ingredient check
     * and uses up nothing.
     */
    private Map<Material, Integer> getRequiredIngredients() {
        Map<Material, Integer> ingredients = new HashMap<>();
        
        List<String> recipe = plugin.getConfig().getStringList("vaccine.recipe");
        
        for (String entry : recipe) {
            String[] parts = entry.split(":");
            if (parts.length != 2) continue;
            
            XMaterial.matchXMaterial(parts[0]).ifPresent(xMat -> {
                Material mat = xMat.parseMaterial();
                if (mat != null) {
                    try {
                        ingredients.put(mat, Integer.parseInt(parts[1]));
                    } catch (NumberFormatException ignored) {
                        // A count that is not a number is malformed, so the entry is skipped.
                    }
                }
            });
        }
        
        return ingredients;
    }
    
    private boolean hasIngredients(Player player, Map<Material, Integer> required) {
        for (Map.Entry<Material, Integer> entry : required.entrySet()) {
            // contains checks the total across all stacks of that material, not a single stack.
            if (!player.getInventory().contains(entry.getKey(), entry.getValue())) {
                return false;
            }
        }
        return true;
    }
    
    private void removeIngredients(Player player, Map<Material, Integer> required) {
        for (Map.Entry<Material, Integer> entry : required.entrySet()) {
            ItemStack item = new ItemStack(entry.getKey(), entry.getValue());
            // removeItem takes the full count across as many stacks as needed; hasIngredients has
            // already checked that enough are present.
            player.getInventory().removeItem(item);
        }
    }
    
    private void showRecipe(Player player) {
        MessageUtil.send(player, "&e&lVaccine recipe:");
        // Reads the config again, so the list shown is the same recipe that was just checked.
        Map<Material, Integer> required = getRequiredIngredients();
        
        for (Map.Entry<Material, Integer> entry : required.entrySet()) {
            MessageUtil.send(player, "&7- &f" + entry.getValue() + "x " + entry.getKey().name());
        }
    }
}
