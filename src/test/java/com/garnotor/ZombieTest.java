/*
 * Tests the custom zombies: the stats, effects, names and metadata applied on spawn, the refusals
 * of the spawn command, replacement of natural spawns by weight, the toxic hit, and the explosive
 * death. Zombies are numbered by the order in which they spawned, starting at 1.
 */
package com.garnotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnotor.data.ZombieType;

import org.junit.jupiter.api.Test;

import standin.StandInZombie;

class ZombieTest extends PluginTest {

    private StandInZombie zombie(int number) {
        return server.getWorld().getZombie(number);
    }

    @Test
    void spawnAppliesMultipliersEffectsNameAndMetadata() throws Exception {
        start();
        // Time 14000 is night, so the mutant, which is refused in daylight, can spawn.
        run("join Alice op", "time 14000");
        for (ZombieType type : ZombieType.values()) {
            assertTrue(run("as Alice epidemic spawn " + type.name().toLowerCase()).contains("spawned!"));
        }

        // The fast zombie has speed 0.23 × 1.5. The tank's 0.161 is 0.23 × 0.7, and its attack
        // damage of 4.5 is 3.0 × 1.5.
        assertEquals("#1 ⚡ Fast Zombie, health 16.0, {max_health=16.0, movement_speed=" + 0.23 * 1.5
                + ", attack_damage=3.0}, effects [SPEED:1/2147483647]", zombie(1).toString());
        assertEquals("[]", zombie(2).getActivePotionEffects().toString());
        assertEquals("#3 ⛨ Tank, health 60.0, {max_health=60.0, movement_speed=0.161, attack_damage=4.5},"
                + " effects [RESISTANCE:0/2147483647]", zombie(3).toString());
        assertEquals("💣 Explosive Zombie", zombie(4).getCustomName());
        assertEquals("[SPEED:0/2147483647, STRENGTH:0/2147483647]", zombie(5).getActivePotionEffects().toString());
        assertEquals(ZombieType.MUTANT, plugin.getZombieManager().getZombieType(zombie(5)));
        // The type is stored under the epidemic_zombie metadata key as the enum name.
        assertEquals("MUTANT", zombie(5).getMetadata("epidemic_zombie").get(0).asString());
    }

    @Test
    void spawnRefusesUnknownTypesDaylightMutantsAndTheConsole() throws Exception {
        start();
        run("join Alice op", "time 1000");

        assertTrue(run("as Alice epidemic spawn nope").contains("Invalid type! Types: FAST, TOXIC, TANK, EXPLOSIVE, MUTANT"));
        run("as Alice epidemic spawn mutant");
        assertTrue(run("epidemic spawn fast").contains("Command reserved for players!"));
        // The mutant at time 1000 and both refused commands spawned nothing.
        assertEquals(0, plugin.getZombieManager().getCustomZombieCount());
    }

    @Test
    void naturalSpawnsAreSometimesReplacedByWeight() throws Exception {
        // Every weight except the tank's is 0, so each replacement must be a tank.
        start("zombies.fast-zombie.spawn-weight", 0, "zombies.toxic-zombie.spawn-weight", 0,
                "zombies.explosive-zombie.spawn-weight", 0, "zombies.mutant-zombie.spawn-weight", 0);
        run("join Bob");
        String out = run("natural-zombie Bob\n".repeat(300).split("\n"));

        long replaced = out.lines().filter(line -> line.endsWith("(NATURAL) cancelled")).count();
        // Replacement is random: out of 300 natural spawns, more than 40 and fewer than 150 must
        // be replaced. Each replaced spawn is cancelled and counted as one custom zombie.
        assertTrue(replaced > 40 && replaced < 150, "replaced " + replaced);
        assertEquals(replaced, plugin.getZombieManager().getCustomZombieCount());
        assertTrue(server.getWorld().getZombies().stream().allMatch(zombie -> zombie.getCustomName() == null
                || zombie.getCustomName().equals("⛨ Tank")));
    }

    @Test
    void otherSpawnsAreLeftAlone() throws Exception {
        start();
        run("join Alice op");
        for (int i = 0; i < 20; i++) {
            // Zombies spawned by the command are never cancelled or replaced.
            assertFalse(run("as Alice epidemic spawn tank").contains("cancelled"));
        }
    }

    @Test
    void toxicHitPoisons() throws Exception {
        // An infection chance of 0 keeps infection effects out, so only the toxic poison is
        // checked: the fast zombie adds nothing, and the toxic one adds poison.
        start("infection.infection-chance", 0.0);
        run("join Alice op", "as Alice epidemic spawn toxic", "as Alice epidemic spawn fast", "hit 2 Alice");
        assertEquals("[]", player("Alice").getActivePotionEffects().toString());

        run("hit 1 Alice");
        assertEquals("[POISON:0/100]", player("Alice").getActivePotionEffects().toString());
    }

    @Test
    void explosiveZombieExplodesOnDeathAndLeavesTheCount() throws Exception {
        start("zombies.explosive-zombie.explosion-power", 3.5);
        run("join Alice op", "tp Alice 7 65 8", "as Alice epidemic spawn explosive", "as Alice epidemic spawn tank");
        String out = run("kill 1", "kill 2");

        // The explosive zombie blows up at its death spot with power 3.5, no fire and no block
        // damage; the tank does not explode, and both leave the count.
        assertTrue(out.contains("Explosion at world 7.0 65.0 8.0, power 3.5, fire false, breaks blocks false"));
        assertEquals(1, out.split("Explosion").length - 1);
        assertTrue(run("epidemic stats").contains("Active zombies: 0"));
    }
}
