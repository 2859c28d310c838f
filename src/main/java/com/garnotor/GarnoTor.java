/*
 * Plugin entry point that builds the config wrapper, five managers, event listeners, two commands
 * and three repeating tasks when the server enables it, in that order. Commands get the plugin
 * itself and reach managers through its Lombok getters, so the managers must exist before commands
 * are registered. The timer tasks run on the server's tick scheduler. On disable it stops the
 * timers and then asks the infection manager to save its data.
 */
package com.garnotor;

import com.garnotor.commands.EpidemicCommand;
import com.garnotor.commands.VaccineCommand;
import com.garnotor.listeners.CombatListener;
import com.garnotor.listeners.DeathListener;
import com.garnotor.listeners.MobListener;
import com.garnotor.listeners.VaccineListener;
import com.garnotor.managers.CrisisManager;
import com.garnotor.managers.InfectionManager;
import com.garnotor.managers.RegionManager;
import com.garnotor.managers.VaccineManager;
import com.garnotor.managers.ZombieManager;
import com.garnotor.tasks.CrisisEventTask;
import com.garnotor.tasks.InfectionTickTask;
import com.garnotor.tasks.SpreadTask;
import com.garnotor.utils.ConfigManager;
import com.garnotor.utils.MessageUtil;

import lombok.Getter;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Classe principal du plugin GarnoTor
 * Gère le cycle de vie du plugin et l'initialisation
 */
@Getter
public class GarnoTor extends JavaPlugin {

    /**
     * Each manager is built once in onEnable and kept for the plugin's lifetime; reload replaces
     * only configManager.
     */
    private ConfigManager configManager;
    private InfectionManager infectionManager;
    private ZombieManager zombieManager;
    private CrisisManager crisisManager;
    private VaccineManager vaccineManager;
    private RegionManager regionManager;

    /**
     * These stay null until startTasks runs, and crisisEventTask stays null for good when
     * events.enabled is false, hence the null checks in onDisable.
     */
    private InfectionTickTask infectionTickTask;
    private SpreadTask spreadTask;
    private CrisisEventTask crisisEventTask;

    @Override
    public void onEnable() {
        // Wall-clock start, used only for the load time printed at the end.
        long startTime = System.currentTimeMillis();

        // Configuration
        saveDefaultConfig();
        // saveDefaultConfig must come first so the wrapper reads a config.yml that exists on disk.
        configManager = new ConfigManager(this);

        // Initialisation des managers
        MessageUtil.log("&aInitializing managers...");
        infectionManager = new InfectionManager(this);
        zombieManager = new ZombieManager(this);
        crisisManager = new CrisisManager(this);
        vaccineManager = new VaccineManager(this);
        regionManager = new RegionManager(this);

        // Registering listeners
        MessageUtil.log("&aRegistering events...");
        getServer().getPluginManager().registerEvents(new CombatListener(this), this);
        getServer().getPluginManager().registerEvents(new DeathListener(this), this);
        getServer().getPluginManager().registerEvents(new MobListener(this), this);
        getServer().getPluginManager().registerEvents(new VaccineListener(this), this);

        // Registering commands
        MessageUtil.log("&aRegistering commands...");
        getCommand("epidemic").setExecutor(new EpidemicCommand(this));
        getCommand("vaccine").setExecutor(new VaccineCommand(this));

        // Starting tasks
        MessageUtil.log("&aStarting asynchronous tasks...");
        // Tasks start last because each tick may use managers that were built above.
        startTasks();

        long loadTime = System.currentTimeMillis() - startTime;
        MessageUtil.log("&a&lGarnoTor enabled in " + loadTime + "ms!");
        MessageUtil.log("&eWarning: The pandemic is beginning...");
    }

    /**
     * Each task is checked for null because enabling may have stopped before startTasks, or the
     * crisis task may never have been made.
     */
    @Override
    public void onDisable() {
        // Cancelling tasks
        if (infectionTickTask != null) {
            infectionTickTask.cancel();
        }
        if (spreadTask != null) {
            spreadTask.cancel();
        }
        if (crisisEventTask != null) {
            crisisEventTask.cancel();
        }

        // Sauvegarde des données
        if (infectionManager != null) {
            // Saving comes after the timers are cancelled, so no further task runs are scheduled
            // once saving begins.
            infectionManager.saveAllData();
        }

        MessageUtil.log("&cGarnoTor disabled.");
    }

    /**
     * Démarre toutes les tâches périodiques
     */
    private void startTasks() {
        // Tâche de progression de l'infection
        int infectionPeriod = getConfig().getInt("performance.infection-tick-delay", 20);
        infectionTickTask = new InfectionTickTask(this);
        // First run after 20 ticks (one second), then every infection-tick-delay ticks; the
        // default of 20 gives one run per second.
        infectionTickTask.runTaskTimer(this, 20L, infectionPeriod);

        // Tâche de propagation
        int spreadPeriod = getConfig().getInt("performance.spread-tick-delay", 100);
        spreadTask = new SpreadTask(this);
        // Starts after 100 ticks and repeats every spread-tick-delay ticks; with the default of
        // 100 that is every 5 seconds.
        spreadTask.runTaskTimer(this, 100L, spreadPeriod);

        // Tâche d'événements de crise
        if (getConfig().getBoolean("events.enabled", true)) {
            crisisEventTask = new CrisisEventTask(this);
            // Minutes are turned into ticks at 20 ticks per second, so the default 15 gives 18000
            // ticks.
            int minDelay = getConfig().getInt("events.min-delay", 15) * 60 * 20; // Minutes en ticks
            int maxDelay = getConfig().getInt("events.max-delay", 45) * 60 * 20;
            // Math.random is in [0,1), so the delay falls in [min, max). With the defaults, 18000
            // + 0.5 × (54000 − 18000) = 36000 ticks, which is 30 minutes.
            int delay = minDelay + (int)(Math.random() * (maxDelay - minDelay));

            // The random delay is drawn once and used as both the first delay and the period, so
            // events repeat at that fixed interval until the plugin is enabled again.
            crisisEventTask.runTaskTimer(this, delay, delay);
        }
    }

    /**
     * Recharge la configuration
     */
    public void reload() {
        // This rereads config.yml and rewraps it, but tasks are not restarted, so periods read in
        // startTasks keep their old values.
        reloadConfig();
        configManager = new ConfigManager(this);
        MessageUtil.log("&aConfiguration reloaded!");
    }
}
