/*
 * Checks the five crisis events one at a time: startWithOnly turns every events.<name>.enabled
 * flag off except the one named, and each test then fires that event with the console's epidemic
 * event command or by ticking the server. The tests assert on the printed lines, the blocks and
 * the zones that result. A line that starts with a bracketed player name is one that player was
 * sent.
 */
package com.garnotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class CrisisEventTest extends PluginTest {

    /**
     * Config names of the events under events:. A name that is not in this list, such as "none",
     * leaves every event off.
     */
    private static final List<String> EVENTS =
            List.of("alert-siren", "emergency-broadcast", "quarantine", "military-airdrop", "biohazard-zone");

    /** Starts with only the named event enabled, plus the other settings given. */
    private void startWithOnly(String event, Object... settings) throws Exception {
        // start takes alternating dotted keys and values, so the caller's settings come first and
        // each enabled flag is appended as one more key/value pair.
        List<Object> all = new ArrayList<>(List.of(settings));
        for (String other : EVENTS) {
            all.addAll(List.of("events." + other + ".enabled", other.equals(event)));
        }
        start(all.toArray());
        // Alice is an operator, so her commands pass the permission check; Bob is not.
        run("join Alice op", "join Bob");
    }

    @Test
    void alertSirenBroadcastsAndPlaysTheSonicBoom() throws Exception {
        // The siren is checked by its chat line and by a sonic boom sound played at volume 1.0 and
        // pitch 0.5 to both online players.
        startWithOnly("alert-siren");
        String out = run("epidemic event");

        assertTrue(out.contains("[Bob] Massive infection detected!"));
        assertTrue(out.contains("[Alice] (sound entity.warden.sonic_boom, volume 1.0, pitch 0.5)"));
        assertTrue(out.contains("[Bob] (sound entity.warden.sonic_boom, volume 1.0, pitch 0.5)"));
    }

    @Test
    void emergencyBroadcastNamesAZone() throws Exception {
        // The sector is chosen at random, so the pattern accepts any of the five zone names.
        startWithOnly("emergency-broadcast");
        assertTrue(run("epidemic event").matches(
                "(?s).*\\[Bob] \\[☣] EMERGENCY: Infection outbreak reported in the (North|South|East|West|Center) sector!.*"));
    }

    @Test
    void quarantineIsLiftedAfterItsDuration() throws Exception {
        // A duration of 2 lifts the quarantine after 40 ticks (2 seconds at 20 ticks each): tick
        // 39 prints nothing and tick 40 prints the notice.
        startWithOnly("quarantine", "events.quarantine.duration", 2);
        assertTrue(run("epidemic event").contains("[Bob] [☣] QUARANTINE declared!"));

        assertFalse(ticks(39).contains("lifted"));
        String out = ticks(1);
        assertTrue(out.contains("[Alice] The quarantine is lifted!"));
        assertTrue(out.contains("[Bob] The quarantine is lifted!"));
    }

    @Test
    void airdropLeavesAChestOfLootFiveSecondsLater() throws Exception {
        startWithOnly("military-airdrop");
        // Bob quits so that only Alice can be chosen for the drop. She stands at 200 65 200 over
        // ground whose top block at y 64 is grass.
        run("quit Bob", "tp Alice 200 65 200");
        Matcher drop = Pattern.compile("\\[Alice] \\[☣] Military airdrop incoming at X=(\\d+) Z=(\\d+)!")
                .matcher(run("epidemic event"));
        assertTrue(drop.find());
        int x = Integer.parseInt(drop.group(1));
        int z = Integer.parseInt(drop.group(2));

        // The chest replaces the grass only on the 100th tick, which is 5 seconds after the
        // announcement.
        ticks(99);
        assertEquals(Material.GRASS_BLOCK, server.getWorld().getBlockAt(x, 64, z).getType());
        ticks(1);
        assertEquals(Material.CHEST, server.getWorld().getBlockAt(x, 64, z).getType());
        assertTrue(run("look " + x + " 64 " + z).matches("(?s).*CHEST \\[.*(GOLDEN_APPLE|COOKED_BEEF|ARROW).*"));
    }

    @Test
    void airdropChestsKeepAllFiveLootStacks() throws Exception {
        startWithOnly("military-airdrop");
        run("quit Bob", "tp Alice 200 65 200");
        // Twenty drops are checked, so a chest that is missing any one of the five stacks in any
        // drop fails the test.
        for (int drop = 0; drop < 20; drop++) {
            Matcher at = Pattern.compile("X=(\\d+) Z=(\\d+)").matcher(run("epidemic event"));
            assertTrue(at.find());
            ticks(100);
            String chest = run("look " + at.group(1) + " 64 " + at.group(2));
            for (String loot : List.of("3x GOLDEN_APPLE", "16x COOKED_BEEF", "1x DIAMOND_SWORD", "1x IRON_CHESTPLATE", "32x ARROW")) {
                assertTrue(chest.contains(loot), chest);
            }
        }
    }

    @Test
    void biohazardMakesAZoneAroundAPlayer() throws Exception {
        startWithOnly("biohazard-zone");
        String out = run("epidemic event");

        // The config's initial zone is index 0, so the biohazard zone is index 1. Its radius falls
        // between 50 and 149, and the message shows it cut to an int.
        assertEquals(2, plugin.getRegionManager().getZoneCount());
        assertTrue(out.contains("[Bob] ⚠ BIOHAZARD ZONE DETECTED ⚠"));
        double radius = plugin.getRegionManager().getAllZones().get(1).getRadius();
        assertTrue(radius >= 50 && radius <= 149);
        assertTrue(out.contains("Radius: " + (int) radius + " blocks"));
    }

    @Test
    void nothingHappensWithEveryEventOrEventsDisabled() throws Exception {
        // With "none" every event is off, so the command prints only its confirmation.
        startWithOnly("none");
        assertEquals("Crisis event triggered!\n", run("epidemic event"));

        // events.enabled false silences even an enabled event. It also leaves two pending tasks,
        // against the three PluginLoadTest sees with the unchanged config.
        startWithOnly("emergency-broadcast", "events.enabled", false);
        assertEquals("Crisis event triggered!\n", run("epidemic event"));
        assertEquals(2, server.getPendingTasks().size());
    }

    @Test
    void timedEventsFireBetweenTheDelays() throws Exception {
        // A min and max delay of 1 give a period of 1200 ticks: the event fires on tick 1200 and
        // again 1200 ticks later.
        startWithOnly("emergency-broadcast", "events.min-delay", 1, "events.max-delay", 1);

        assertFalse(ticks(1199).contains("EMERGENCY"));
        assertTrue(ticks(1).contains("EMERGENCY"));
        assertTrue(ticks(1200).contains("EMERGENCY"));
    }
}
