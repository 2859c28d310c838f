/*
 * Drives each /epidemic subcommand from the console and as players, checking the replies, the
 * infection records, the zones and the potion effects. Every test starts from the unchanged
 * config, with Alice as an operator and Bob as a plain player.
 */
package com.garnotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EpidemicCommandTest extends PluginTest {

    @BeforeEach
    void startServer() throws Exception {
        start();
        run("join Alice op", "join Bob");
    }

    @Test
    void infectInfectsTheNamedPlayer() {
        String out = run("epidemic infect Bob");

        assertTrue(infected("Bob"));
        assertTrue(out.contains("[Bob] [☣] You have been infected!"));
        assertTrue(out.contains("Bob has been infected!"));
    }

    @Test
    void infectAndCureRefuseMissingOrUnknownPlayers() {
        // Without a name infect prints its usage; for a name with no online player, both infect
        // and cure reply "Player not found!".
        assertTrue(run("epidemic infect").contains("Usage: /epidemic infect <player>"));
        assertTrue(run("epidemic infect Nobody").contains("Player not found!"));
        assertTrue(run("epidemic cure Nobody").contains("Player not found!"));
    }

    @Test
    void immunePlayerIsNeverInfected() {
        // The epidemic.immune permission blocks even an explicit infect command.
        player("Bob").setPermission("epidemic.immune", true);
        run("epidemic infect Bob");
        assertFalse(infected("Bob"));
    }

    @Test
    void cureClearsEffectsAndGivesRegeneration() {
        // Zombie 1 is toxic, so its hit adds poison. The cure must clear that too, leaving
        // regeneration as the only effect.
        run("epidemic infect Bob", "as Alice epidemic spawn toxic", "hit 1 Bob");
        String out = run("epidemic cure Bob");

        assertFalse(infected("Bob"));
        assertTrue(out.contains("[Bob] [☣] You have been cured of the infection!"));
        assertEquals("[REGENERATION:0/200]", player("Bob").getActivePotionEffects().toString());
    }

    @Test
    void cureSendsNothingToAPlayerWithoutRecord() {
        // Bob was never infected, so cure sends him nothing.
        assertFalse(run("epidemic cure Bob").contains("[Bob]"));
    }

    @Test
    void statsCountTheLiveState() {
        // The red zone count of 2 is the config's initial zone plus the one made here.
        run("epidemic infect Bob", "as Alice epidemic spawn tank", "as Alice epidemic zone 10");
        String out = run("epidemic stats");

        assertTrue(out.contains("Infected players: 1"));
        assertTrue(out.contains("Red zones: 2"));
        assertTrue(out.contains("Active zombies: 1"));
        assertTrue(out.contains("Online players: 2"));
    }

    @Test
    void zoneIsCreatedAtThePlayer() {
        // With no radius given the zone gets 100, centred on Alice, so a point 99 blocks east of
        // her is still inside.
        String out = run("tp Alice 40 65 -30", "as Alice epidemic zone");

        assertTrue(out.contains("[Bob] ⚠ NEW RED ZONE DETECTED ⚠"));
        assertTrue(out.contains("Center: X=40 Z=-30"));
        assertTrue(out.contains("[Alice] Red zone created! Radius: 100.0"));
        assertTrue(plugin.getRegionManager().isInRedZone(player("Alice").getLocation().add(99, 0, 0)));
    }

    @Test
    void zoneRefusesBadRadiusAndTheConsole() {
        assertTrue(run("as Alice epidemic zone abc").contains("Invalid radius!"));
        assertTrue(run("epidemic zone").contains("Command reserved for players!"));
        // Neither refusal added a zone; the config's initial zone is the only one.
        assertEquals(1, plugin.getRegionManager().getZoneCount());
    }

    @Test
    void helpAndRefusals() {
        assertTrue(run("epidemic help").contains("/epidemic infect <player> - Infect a player"));
        assertTrue(run("epidemic").contains("/epidemic reload - Reload configuration"));
        assertTrue(run("epidemic foo").contains("Unknown command. Use /epidemic help"));
        // Bob is not an operator, so even help is refused.
        assertTrue(run("as Bob epidemic help").contains("[Bob] You don't have permission!"));
    }

    @Test
    void reloadRereadsTheConfig() throws Exception {
        // The config file on disk is edited before the reload, which proves reload reads the file
        // again and does not reuse the copy already loaded.
        Path config = dir.toPath().resolve("plugins/GarnoTor/config.yml");
        Files.writeString(config, Files.readString(config).replace("You have been infected!", "Sick now."));
        run("epidemic reload");

        assertTrue(run("epidemic infect Bob").contains("[Bob] [☣] Sick now."));
    }
}
