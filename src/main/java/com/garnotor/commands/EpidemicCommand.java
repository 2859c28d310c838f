/*
 * Handles /epidemic for administrators. It checks the permission, lowercases the first argument to
 * choose a subcommand, and hands off to small helpers that look up online players or the sender's
 * location and call the infection, crisis, region and zombie managers through the plugin. Each
 * path sends the sender a result message.
 */
package com.garnotor.commands;

import com.garnotor.GarnoTor;
import com.garnotor.data.ZombieType;
import com.garnotor.utils.MessageUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EpidemicCommand implements CommandExecutor {

    private final GarnoTor plugin;

    public EpidemicCommand(GarnoTor plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The check runs before the switch, so without epidemic.admin not even help is shown.
        if (!sender.hasPermission("epidemic.admin")) {
            MessageUtil.send(sender, "&cYou don't have permission!");
            return true;
        }

        if (args.length == 0) {
            sendHelp(sender);
            return true;
        }

        // Lowercasing makes "INFECT" and "Infect" work the same way. Arguments past those a
        // subcommand reads are ignored.
        switch (args[0].toLowerCase()) {
            case "help":
                sendHelp(sender);
                break;

            case "infect":
                if (args.length < 2) {
                    MessageUtil.send(sender, "&cUsage: /epidemic infect <player>");
                    return true;
                }
                infectPlayer(sender, args[1]);
                break;

            case "cure":
                if (args.length < 2) {
                    MessageUtil.send(sender, "&cUsage: /epidemic cure <player>");
                    return true;
                }
                curePlayer(sender, args[1]);
                break;

            case "event":
                // This calls the crisis manager directly, so it works even when events.enabled is
                // false and no crisis timer exists.
                plugin.getCrisisManager().triggerRandomEvent();
                MessageUtil.send(sender, "&aCrisis event triggered!");
                break;

            case "zone":
                // A zone is centred on the sender's own location, so the console cannot use it.
                if (!(sender instanceof Player)) {
                    MessageUtil.send(sender, "&cCommand reserved for players!");
                    return true;
                }
                createZone((Player) sender, args);
                break;

            case "stats":
                showStats(sender);
                break;

            case "spawn":
                if (args.length < 2) {
                    MessageUtil.send(sender, "&cUsage: /epidemic spawn <type>");
                    return true;
                }
                spawnZombie(sender, args[1]);
                break;

            case "reload":
                // Reloads configuration only. plugin.reload also logs its own message to the
                // console.
                plugin.reload();
                MessageUtil.send(sender, "&aConfiguration reloaded!");
                break;

            default:
                MessageUtil.send(sender, "&cUnknown command. Use /epidemic help");
                break;
        }

        // Returning true on every path means Bukkit never prints the command's usage text.
        return true;
    }

    private void sendHelp(CommandSender sender) {
        MessageUtil.send(sender, "&4&l═══════ GarnoTor ═══════");
        MessageUtil.send(sender, "&e/epidemic infect <player> &7- Infect a player");
        MessageUtil.send(sender, "&e/epidemic cure <player> &7- Cure a player");
        MessageUtil.send(sender, "&e/epidemic event &7- Trigger a crisis event");
        MessageUtil.send(sender, "&e/epidemic zone [radius] &7- Create a red zone");
        MessageUtil.send(sender, "&e/epidemic spawn <type> &7- Spawn a zombie");
        MessageUtil.send(sender, "&e/epidemic stats &7- Show statistics");
        MessageUtil.send(sender, "&e/epidemic reload &7- Reload configuration");
    }

    private void infectPlayer(CommandSender sender, String playerName) {
        // Returns null when no online player matches, so offline players cannot be infected or
        // cured here.
        Player target = Bukkit.getPlayer(playerName);
        if (target == null) {
            MessageUtil.send(sender, "&cPlayer not found!");
            return;
        }

        // Always passes the fixed value 1.0 to the infection manager.
        plugin.getInfectionManager().infectPlayer(target, 1.0);
        MessageUtil.send(sender, "&a" + target.getName() + " has been infected!");
        MessageUtil.send(target, "&cYou have been forcibly infected by an administrator!");
    }

    private void curePlayer(CommandSender sender, String playerName) {
        Player target = Bukkit.getPlayer(playerName);
        if (target == null) {
            MessageUtil.send(sender, "&cPlayer not found!");
            return;
        }

        // Cures through the manager with the flag set to true, then tells only the sender.
        plugin.getInfectionManager().curePlayer(target, true);
        MessageUtil.send(sender, "&a" + target.getName() + " has been cured!");
    }

    private void createZone(Player player, String[] args) {
        // The radius is 100 when omitted. Any value parseDouble accepts, such as "50" or "2.5e2",
        // is used as it is, and text like "abc" stops before a zone is made.
        double radius = 100;
        if (args.length >= 2) {
            try {
                radius = Double.parseDouble(args[1]);
            } catch (NumberFormatException e) {
                MessageUtil.send(player, "&cInvalid radius!");
                return;
            }
        }

        plugin.getRegionManager().createRedZone(player.getLocation(), radius);
        MessageUtil.send(player, "&aRed zone created! Radius: " + radius);
    }

    private void showStats(CommandSender sender) {
        // The three counts come from the managers at call time. The online count comes from
        // Bukkit.
        int infected = plugin.getInfectionManager().getTotalInfected();
        int zones = plugin.getRegionManager().getZoneCount();
        int zombies = plugin.getZombieManager().getCustomZombieCount();

        MessageUtil.send(sender, "&4&l═══ Epidemic Statistics ═══");
        MessageUtil.send(sender, "&cInfected players: &f" + infected);
        MessageUtil.send(sender, "&cRed zones: &f" + zones);
        MessageUtil.send(sender, "&cActive zombies: &f" + zombies);
        MessageUtil.send(sender, "&cOnline players: &f" + Bukkit.getOnlinePlayers().size());
    }

    private void spawnZombie(CommandSender sender, String type) {
        // Unlike zone, the player check is done here in the helper rather than in the switch,
        // because the spawn point is the sender's location.
        if (!(sender instanceof Player)) {
            MessageUtil.send(sender, "&cCommand reserved for players!");
            return;
        }

        Player player = (Player) sender;
        try {
            // Uppercasing lets "fast" match FAST. valueOf throws IllegalArgumentException for any
            // other name, which is caught below.
            ZombieType zombieType = ZombieType.valueOf(type.toUpperCase());
            plugin.getZombieManager().spawnCustomZombie(player.getLocation(), zombieType);
            MessageUtil.send(sender, "&aZombie " + zombieType.getDisplayName() + " spawned!");
        } catch (IllegalArgumentException e) {
            // This list is written out by hand and must be kept in step with ZombieType's
            // constants.
            MessageUtil.send(sender, "&cInvalid type! Types: FAST, TOXIC, TANK, EXPLOSIVE, MUTANT");
        }
    }
}
