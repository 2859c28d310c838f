/*
 * Tests crafting and using the vaccine: the checks /vaccine makes in order, success and failure, a
 * full inventory, and the effect of right-clicking with the vaccine. Bob stands near a beacon at 5
 * 70 -5, which counts as the laboratory.
 */
package com.garnotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class VaccineTest extends PluginTest {

    /**
     * The recipe takes 1 golden apple, 2 fermented spider eyes and 1 glass bottle.
     */
    private static final String[] INGREDIENTS =
            {"give Bob GOLDEN_APPLE 1", "give Bob FERMENTED_SPIDER_EYE 2", "give Bob GLASS_BOTTLE 1"};

    /** Bob stands beside a beacon; the vaccine is made when cure-chance is 1. */
    private void startBesideABeacon(Object... settings) throws Exception {
        start(settings);
        run("join Alice op", "join Bob", "setblock 5 70 -5 BEACON");
    }

    @Test
    void craftingTurnsTheIngredientsIntoAVaccine() throws Exception {
        startBesideABeacon("vaccine.cure-chance", 1.0);
        run(INGREDIENTS);
        String out = run("as Bob vaccine");

        assertTrue(out.contains("[Bob] Vaccine created successfully!"));
        // Every ingredient is consumed, so the potion alone remains.
        assertEquals("[1x POTION \"§a§lAnti-Infection Vaccine\"]", player("Bob").getInventory().toString());
    }

    @Test
    void craftingChecksInOrder() throws Exception {
        startBesideABeacon("vaccine.enabled", false);
        // The disabled check comes first, before the position and the ingredients are looked at.
        assertTrue(run("as Bob vaccine").contains("[Bob] The vaccine system is disabled."));

        // start creates a new server and plug-in, which replaces the one loaded just above.
        startBesideABeacon();
        run("tp Bob 100 65 100");
        assertTrue(run("as Bob vaccine").contains("[Bob] You must be near a laboratory (beacon) to craft a vaccine!"));

        run("tp Bob 0 65 0", "give Bob GOLDEN_APPLE 1", "give Bob FERMENTED_SPIDER_EYE 1", "give Bob GLASS_BOTTLE 1");
        String out = run("as Bob vaccine");
        // Bob holds 1 spider eye, and the shortfall line names the full 2 required. Nothing is
        // taken on a shortfall.
        assertTrue(out.contains("[Bob] Insufficient ingredients!"));
        assertTrue(out.contains("[Bob] - 2x FERMENTED_SPIDER_EYE"));
        assertTrue(player("Bob").getInventory().contains(Material.GOLDEN_APPLE, 1));

        assertTrue(run("vaccine").contains("Command reserved for players!"));
    }

    @Test
    void failedCraftingLosesTheIngredients() throws Exception {
        // requires-laboratory false lets Bob craft far from the beacon, and cure-chance 0 makes
        // every attempt fail.
        startBesideABeacon("vaccine.cure-chance", 0.0, "vaccine.requires-laboratory", false);
        run("tp Bob 100 65 100");
        run(INGREDIENTS);

        assertTrue(run("as Bob vaccine").contains("[Bob] The crafting failed... The ingredients are lost."));
        assertEquals("[]", player("Bob").getInventory().toString());
    }

    @Test
    void vaccineCuresAnInfectedPlayer() throws Exception {
        startBesideABeacon("vaccine.cure-chance", 1.0);
        run(INGREDIENTS);
        run("as Bob vaccine", "epidemic infect Bob");
        // use right-clicks with the held item; the vaccine cures Bob, is consumed, and leaves
        // regeneration as his only effect.
        String out = run("use Bob");

        assertFalse(infected("Bob"));
        assertTrue(out.contains("[Bob] [☣] You have been cured of the infection!"));
        assertEquals("[REGENERATION:0/200]", player("Bob").getActivePotionEffects().toString());
        assertEquals("[]", player("Bob").getInventory().toString());
    }

    @Test
    void vaccineProtectsAHealthyPlayer() throws Exception {
        startBesideABeacon("vaccine.cure-chance", 1.0, "infection.infection-chance", 1.0);
        run(INGREDIENTS);
        run("as Bob vaccine");
        // Clicking a block uses the vaccine too, here the beacon. On a healthy player it grants
        // protection, and a later hit at chance 1.0 does not infect.
        String out = run("use Bob 5 70 -5");

        assertTrue(out.contains("[Bob] You're not infected, the vaccine now protects you!"));
        assertEquals("[]", player("Bob").getInventory().toString());
        run("as Alice epidemic spawn tank", "hit 1 Bob");
        assertFalse(infected("Bob"));
    }

    @Test
    void aVaccineThatDoesNotFitDropsAtThePlayersFeet() throws Exception {
        startBesideABeacon("vaccine.cure-chance", 1.0);
        // Three stacks fill slots 0 to 2 and 33 arrows fill slots 3 to 35. Crafting leaves 1 of
        // each ingredient, so all 36 slots stay full and the potion drops at Bob's feet.
        run("give Bob GOLDEN_APPLE 2", "give Bob FERMENTED_SPIDER_EYE 3", "give Bob GLASS_BOTTLE 2");
        for (int slot = 3; slot < 36; slot++) {
            run("give Bob ARROW 1");
        }
        String out = run("as Bob vaccine");

        assertTrue(out.contains("Dropped 1x POTION \"Anti-Infection Vaccine\" at world 0.5 65.0 0.5"));
        assertTrue(out.contains("[Bob] Vaccine created successfully!"));
    }

    @Test
    void anItemRenamedAtAnAnvilIsNoVaccine() throws Exception {
        startBesideABeacon();
        // A plain potion renamed to the same visible name is neither consumed nor cures Bob, so
        // matching the displayed name alone does not make an item a vaccine.
        ItemStack renamed = new ItemStack(Material.POTION);
        ItemMeta meta = renamed.getItemMeta();
        meta.setDisplayName("Anti-Infection Vaccine");
        renamed.setItemMeta(meta);
        player("Bob").getInventory().addItem(renamed);
        run("epidemic infect Bob", "use Bob");

        assertTrue(infected("Bob"));
        assertEquals("[1x POTION \"Anti-Infection Vaccine\"]", player("Bob").getInventory().toString());
    }
}
