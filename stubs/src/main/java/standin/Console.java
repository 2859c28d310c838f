// Stand-in for a server console (not a real server's): runs the plug-in jar and what a player or the game would do.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class Console {
    private final StandInServer server;
    private long waitTicks;
    private boolean stopped;

    public Console(StandInServer server) {
        this.server = server;
    }

    /** java -jar bukkit-standin.jar <plugin.jar>: lines from standard input run on the tick thread, a tick every 50 ms. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), System.out);
        server.loadPlugin(new File(args[0]));
        Console console = new Console(server);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (!console.stopped) {
            long start = System.currentTimeMillis();
            while (console.waitTicks == 0 && !console.stopped && !lines.isEmpty()) {
                console.execute(lines.poll());
            }
            if (console.waitTicks > 0) {
                console.waitTicks--;
            }
            server.tick();
            Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - start)));
        }
        System.exit(0);
    }

    /** Runs one console line. */
    public void execute(String line) {
        String[] w = line.trim().split("\\s+");
        if (w[0].isEmpty()) {
            return;
        }
        try {
            switch (w[0]) {
                case "join" -> server.join(w[1], w.length > 2 && w[2].equals("op"));
                case "quit" -> server.quit(w[1]);
                case "respawn" -> player(w[1]).respawn();
                case "as" -> server.dispatch(player(w[1]), line.trim().split("\\s+", 3)[2]);
                case "tp" -> player(w[1]).teleport(new Location(server.getWorld(), num(w[2]), num(w[3]), num(w[4])));
                case "time" -> server.getWorld().setFullTime(Long.parseLong(w[1]));
                case "wait" -> waitTicks = Math.round(num(w[1]) * 20);
                case "hit" -> hit(w[1], player(w[2]));
                case "natural-zombie" -> server.getWorld().spawnZombie(
                        player(w[1]).getLocation().add(2, 0, 0), SpawnReason.NATURAL);
                case "kill" -> zombie(w[1]).kill();
                case "give" -> player(w[1]).getInventory().addItem(
                        new ItemStack(Material.valueOf(w[2].toUpperCase()), Integer.parseInt(w[3])));
                case "setblock" -> server.getWorld().getBlockAt(integer(w[1]), integer(w[2]), integer(w[3]))
                        .setType(Material.valueOf(w[4].toUpperCase()));
                case "use" -> use(player(w[1]), w);
                case "look" -> look(w);
                case "stop" -> {
                    server.disablePlugin();
                    stopped = true;
                }
                default -> server.dispatch(server.getConsoleSender(), line);
            }
        } catch (RuntimeException e) {
            server.print("Error: " + e);
        }
    }

    /** A player or a zombie damages a player: the damage event runs, then the damage unless it was cancelled. */
    private void hit(String attackerName, StandInPlayer victim) {
        LivingEntity attacker = attackerName.matches("\\d+") ? zombie(attackerName) : player(attackerName);
        // A player always deals 1 damage whatever it holds, while in the game a held weapon such
        // as a sword raises it.
        double damage = attacker instanceof StandInZombie zombie ? zombie.getAttackDamage() : 1;
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(attacker, victim);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            victim.damage(damage);
        }
    }

    /** Right-click with the item in the first slot holding one, in the air or on the named block. */
    private void use(StandInPlayer player, String[] w) {
        ItemStack item = null;
        // Takes the first filled slot, not the selected hotbar slot the game uses for the held
        // item.
        for (int slot = 0; slot < player.getInventory().getSize() && item == null; slot++) {
            item = player.getInventory().getItem(slot);
        }
        boolean onBlock = w.length > 4;
        PlayerInteractEvent event = new PlayerInteractEvent(player,
                onBlock ? Action.RIGHT_CLICK_BLOCK : Action.RIGHT_CLICK_AIR, item,
                onBlock ? server.getWorld().getBlockAt(integer(w[2]), integer(w[3]), integer(w[4])) : null);
        server.getPluginManager().callEvent(event);
    }

    private void look(String[] w) {
        if (w.length > 3) {
            server.print(server.getWorld().getBlockAt(integer(w[1]), integer(w[2]), integer(w[3])).toString());
        } else if (w.length > 1 && w[1].equals("zombies")) {
            server.getWorld().getZombies().forEach(zombie -> server.print(zombie.toString()));
        } else if (w.length > 1) {
            server.print(player(w[1]).toString());
        } else {
            server.getOnlinePlayers().forEach(player -> server.print(player.toString()));
        }
    }

    private StandInPlayer player(String name) {
        StandInPlayer player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name);
        }
        return player;
    }

    private StandInZombie zombie(String number) {
        StandInZombie zombie = server.getWorld().getZombie(Integer.parseInt(number));
        if (zombie == null) {
            throw new IllegalArgumentException("no zombie " + number);
        }
        return zombie;
    }

    private static double num(String text) {
        return Double.parseDouble(text);
    }

    private static int integer(String text) {
        return Integer.parseInt(text);
    }
}
