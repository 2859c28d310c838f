/*
 * Checks start-up and shutdown. One test loads the plug-in directly, without start, so the plug-in
 * must write its own config.yml; the other stops the server and checks that every task is
 * cancelled.
 */
package com.garnotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

class PluginLoadTest extends PluginTest {

    @Test
    void enablesWithCommandsTasksAndConfig() throws Exception {
        // No config is written beforehand, so its existence afterwards shows the plug-in saved a
        // default one.
        File config = new File(dir, "plugins/GarnoTor/config.yml");
        server = new StandInServer(dir, new PrintStream(output, true));
        server.loadPlugin(new File("target/classes"));

        assertTrue(output.toString().contains("Initializing managers..."));
        assertTrue(output.toString().contains("GarnoTor enabled in"));
        assertTrue(config.isFile());
        // A start with the default config schedules three repeating tasks.
        assertEquals(3, server.getPendingTasks().size());
        server.dispatch(server.getConsoleSender(), "epidemic stats");
        server.dispatch(server.getConsoleSender(), "vaccine");
        assertTrue(output.toString().contains("Online players: 0"));
        assertTrue(output.toString().contains("Command reserved for players!"));
    }

    @Test
    void stopCancelsTheTasks() throws Exception {
        start();
        assertTrue(run("stop").contains("GarnoTor disabled."));
        // The task count is read only after one tick has passed.
        ticks(1);
        assertEquals(0, server.getPendingTasks().size());
    }
}
