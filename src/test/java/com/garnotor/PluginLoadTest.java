package com.garnotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

class PluginLoadTest extends PluginTest {

    @Test
    void enablesWithCommandsTasksAndConfig() throws Exception {
        File config = new File(dir, "plugins/GarnoTor/config.yml");
        server = new StandInServer(dir, new PrintStream(output, true));
        server.loadPlugin(new File("target/classes"));

        assertTrue(output.toString().contains("Initializing managers..."));
        assertTrue(output.toString().contains("GarnoTor enabled in"));
        assertNotNull(server.getPluginCommand("epidemic"));
        assertNotNull(server.getPluginCommand("vaccine"));
        assertEquals(3, server.getPendingTasks().size());
        assertTrue(config.isFile());
    }

    @Test
    void stopCancelsTheTasks() throws Exception {
        start();
        assertTrue(run("stop").contains("GarnoTor disabled."));
        ticks(1);
        assertEquals(0, server.getPendingTasks().size());
    }
}
