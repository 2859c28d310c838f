package com.garnotor;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import standin.Console;
import standin.StandInPlayer;
import standin.StandInServer;

/**
 * Starts the plug-in on the stand-in server as a server would, and drives it through console lines.
 */
abstract class PluginTest {

    @TempDir
    File dir;
    final ByteArrayOutputStream output = new ByteArrayOutputStream();
    StandInServer server;
    Console console;
    GarnoTor plugin;

    /** Writes config.yml with the given dotted keys set to the values that follow them, then loads the plug-in. */
    @SuppressWarnings("unchecked")
    void start(Object... settings) throws Exception {
        Map<String, Object> config;
        try (FileInputStream in = new FileInputStream("target/classes/config.yml")) {
            config = new Yaml().load(in);
        }
        for (int i = 0; i < settings.length; i += 2) {
            String[] path = ((String) settings[i]).split("\\.");
            Map<String, Object> node = config;
            for (int j = 0; j < path.length - 1; j++) {
                node = (Map<String, Object>) node.get(path[j]);
            }
            node.put(path[path.length - 1], settings[i + 1]);
        }
        File folder = new File(dir, "plugins/GarnoTor");
        folder.mkdirs();
        Files.writeString(new File(folder, "config.yml").toPath(), new Yaml().dump(config));
        server = new StandInServer(dir, new PrintStream(output, true, UTF_8));
        plugin = (GarnoTor) server.loadPlugin(new File("target/classes"));
        console = new Console(server);
    }

    /** Runs console lines and gives back what the server printed meanwhile. */
    String run(String... lines) {
        output.reset();
        for (String line : lines) {
            console.execute(line);
        }
        return output.toString(UTF_8);
    }

    String ticks(int count) {
        output.reset();
        for (int i = 0; i < count; i++) {
            server.tick();
        }
        return output.toString(UTF_8);
    }

    StandInPlayer player(String name) {
        return server.getPlayer(name);
    }

    boolean infected(String name) {
        return plugin.getInfectionManager().isInfected(player(name));
    }
}
