/*
 * Tests how infection spreads and progresses: zombie and player hits, the night and zone
 * multipliers, vaccine protection, stage effects, death by infection, and clearing of the record
 * on death and respawn. Each test writes its own config values through start.
 */
package com.garnotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnotor.data.InfectedPlayer;

import java.util.List;

import org.junit.jupiter.api.Test;

class InfectionTest extends PluginTest {

    @Test
    void zombieHitInfects() throws Exception {
        // A chance of 1.0 makes the hit outcome certain, so one hit proves infection.
        start("infection.infection-chance", 1.0);
        String out = run("join Alice op", "join Bob", "as Alice epidemic spawn tank", "hit 1 Bob");

        assertTrue(infected("Bob"));
        assertTrue(out.contains("[Bob] [☣] You have been infected!"));
    }

    @Test
    void zombieHitChanceUsesTheNightMultiplier() throws Exception {
        // With the night multiplier at 0, a hit at time 13000 never infects, while at 23001 the
        // base chance of 1.0 applies again.
        start("infection.infection-chance", 1.0, "epidemic.night-multiplier", 0.0);
        run("join Alice op", "join Bob", "as Alice epidemic spawn tank", "time 13000", "hit 1 Bob");
        assertFalse(infected("Bob"));
        run("time 23001", "hit 1 Bob");
        assertTrue(infected("Bob"));
    }

    @Test
    void zombieHitChanceUsesTheZoneMultiplier() throws Exception {
        // Zone 5 is centred on Alice and Bob stands inside it, so the 0 multiplier blocks
        // infection; at x 50 he is outside and is infected.
        start("infection.infection-chance", 1.0, "zones.infection-rate-multiplier", 0.0);
        run("join Alice op", "join Bob", "as Alice epidemic spawn tank", "as Alice epidemic zone 5", "hit 1 Bob");
        assertFalse(infected("Bob"));
        run("tp Bob 50 65 0", "hit 1 Bob");
        assertTrue(infected("Bob"));
    }

    @Test
    void vaccinatedPlayerIsProtectedUntilPreventionEnds() throws Exception {
        start("infection.infection-chance", 1.0);
        run("join Alice op", "join Bob", "as Alice epidemic spawn tank");
        // vaccinationTime is in epoch milliseconds. Moving it 7200 seconds into the past puts it
        // beyond the protection period, so the next hit infects.
        InfectedPlayer data = plugin.getInfectionManager().getOrCreatePlayerData(player("Bob"));
        data.setVaccinated(true);
        data.setVaccinationTime(System.currentTimeMillis());
        run("hit 1 Bob");
        assertFalse(infected("Bob"));

        data.setVaccinationTime(System.currentTimeMillis() - 7200 * 1000L);
        run("hit 1 Bob");
        assertTrue(infected("Bob"));
    }

    @Test
    void infectedPlayerHitInfectsAnother() throws Exception {
        start("infection.player-transmission-chance", 1.0);
        // Infected Alice hitting Bob infects him, but Carl hitting infected Alice does not infect
        // Carl, so only the attacker passes the infection on.
        run("join Alice", "join Bob", "join Carl", "epidemic infect Alice", "hit Alice Bob", "hit Carl Alice");

        assertTrue(infected("Bob"));
        assertFalse(infected("Carl"));
    }

    @Test
    void playerHitDoesNotInfectWithTransmissionOff() throws Exception {
        start("infection.player-transmission-chance", 1.0, "infection.player-transmission", false);
        run("join Alice", "join Bob", "epidemic infect Alice", "hit Alice Bob");

        assertFalse(infected("Bob"));
    }

    @Test
    void levelWaitsForTheProgressionSpeed() throws Exception {
        // With progression-speed 1200 the level is still 1 after 40 checks, one per tick.
        start("infection.progression-speed", 1200, "performance.infection-tick-delay", 1);
        run("join Bob", "epidemic infect Bob");
        ticks(40);

        assertEquals(1, plugin.getInfectionManager().getPlayerData(player("Bob")).getInfectionLevel());
    }

    @Test
    void stagesApplyTheirEffectsThenTheInfectionKills() throws Exception {
        // Progression-speed 0 lets the level rise on every check. After 22 ticks it is at 4, with
        // hunger, weakness and 19 health; 6 more ticks kill Bob.
        start("infection.progression-speed", 0, "performance.infection-tick-delay", 1);
        run("join Bob", "epidemic infect Bob");
        String out = ticks(22);

        assertEquals(4, plugin.getInfectionManager().getPlayerData(player("Bob")).getInfectionLevel());
        assertTrue(out.contains("[Bob] The infection is spreading through your body."));
        assertEquals("[HUNGER:0/100, WEAKNESS:0/100]", player("Bob").getActivePotionEffects().toString());
        assertEquals(19.0, player("Bob").getHealth());

        out = ticks(6);
        assertTrue(out.contains("[Bob] [☣] The infection has claimed you..."));
        List<String> lines = out.lines().toList();
        // The death cause is "Infecté", and the record is removed on death.
        assertEquals("Bob died (Infecté)", lines.get(lines.size() - 1));
        assertNull(plugin.getInfectionManager().getPlayerData(player("Bob")));
    }

    @Test
    void respawnClearsTheRecord() throws Exception {
        start();
        run("join Bob", "epidemic infect Bob", "respawn Bob");

        assertNull(plugin.getInfectionManager().getPlayerData(player("Bob")));
    }
}
