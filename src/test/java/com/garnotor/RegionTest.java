/*
 * Covers red zones: the enter and leave notices, parsing of the initial-zones list, and growth by
 * spread. Each test sets its own performance, zone and debug values through start.
 */
package com.garnotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class RegionTest extends PluginTest {

    @Test
    void walkingInAndOutOfAZoneIsAnnounced() throws Exception {
        // A check delay of 1 tick lets each notice appear on the tick after a teleport.
        start("performance.infection-tick-delay", 1);
        run("join Alice op", "as Alice epidemic zone 10", "tp Alice 100 65 0");
        // Twenty ticks away from the zone settle Alice's state as outside before she enters.
        ticks(20);

        String in = run("tp Alice 5 65 5") + ticks(1);
        assertTrue(in.contains("[Alice] [☣] You are entering a red zone!"));
        assertTrue(in.contains("[Alice] (sound entity.ender_dragon.growl, volume 1.0, pitch 0.5)"));
        // The entering notice is sent once, not on every tick spent inside.
        assertFalse(ticks(1).contains("entering"));
        assertTrue((run("tp Alice 100 65 0") + ticks(1)).contains("[Alice] [☣] You have left the red zone."));
    }

    @Test
    void initialZonesSkipOrLogBadEntries() throws Exception {
        // Entries are world:x:y:z:radius. Too few fields and an unknown world are skipped
        // silently, a bad number logs an error, and only the last entry makes a zone.
        start("zones.initial-zones", List.of("world:1:2", "nether:0:64:0:5", "world:x:64:0:5", "world:10:64:20:5"));

        assertEquals(1, plugin.getRegionManager().getZoneCount());
        assertTrue(output.toString().contains("Error loading zone: world:x:64:0:5"));
        assertTrue(output.toString().contains("Red zone created: world (10.0, 20.0) R=5.0"));
    }

    @Test
    void spreadGrowsZonesAndLogsTheDayInDebug() throws Exception {
        start("epidemic.zone-expansion", 3600.0, "general.debug", true);
        String out = ticks(100);

        // With zone-expansion 3600 the default radius of 100 reaches 101 within 100 ticks.
        assertEquals(101.0, plugin.getRegionManager().getAllZones().get(0).getRadius());
        assertTrue(out.contains("[GarnoTor] Jour 0 dans world"));
    }
}
