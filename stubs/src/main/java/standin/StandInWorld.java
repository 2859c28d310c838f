// Stand-in for a Minecraft world (not one): a clock, flat ground up to y=64, set blocks, chests and zombies.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.inventory.ItemStack;

public class StandInWorld implements World {
    static final int GROUND = 64;

    private final StandInServer server;
    private final String name;
    private final Map<String, Material> blocks = new HashMap<>();
    private final Map<String, StandInInventory> chests = new HashMap<>();
    private final Map<Integer, StandInZombie> zombies = new LinkedHashMap<>();
    private long fullTime;
    private int zombieCount;

    StandInWorld(StandInServer server, String name) {
        this.server = server;
        this.name = name;
    }

    void tick() {
        fullTime++;
    }

    public void setFullTime(long time) {
        fullTime = time;
    }

    Location getSpawn() {
        return new Location(this, 0.5, GROUND + 1, 0.5);
    }

    Material getType(int x, int y, int z) {
        return blocks.getOrDefault(x + "," + y + "," + z, y <= GROUND ? Material.GRASS_BLOCK : Material.AIR);
    }

    void setType(int x, int y, int z, Material type) {
        String position = x + "," + y + "," + z;
        blocks.put(position, type);
        if (type == Material.CHEST) {
            chests.put(position, new StandInInventory(27));
        } else {
            chests.remove(position);
        }
    }

    StandInInventory getChest(int x, int y, int z) {
        return chests.get(x + "," + y + "," + z);
    }

    /** A zombie spawns for a reason; the spawn event may cancel it, and then it is gone again. */
    public StandInZombie spawnZombie(Location location, SpawnReason reason) {
        StandInZombie zombie = new StandInZombie(server, ++zombieCount, location);
        zombies.put(zombie.getNumber(), zombie);
        CreatureSpawnEvent event = new CreatureSpawnEvent(zombie, reason);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            zombies.remove(zombie.getNumber());
            server.print("Zombie #" + zombie.getNumber() + " spawn (" + reason + ") cancelled");
        } else {
            server.print("Zombie #" + zombie.getNumber() + " spawned (" + reason + ") at " + location);
        }
        return zombie;
    }

    public StandInZombie getZombie(int number) {
        return zombies.get(number);
    }

    void removeZombie(StandInZombie zombie) {
        zombies.remove(zombie.getNumber());
    }

    public List<StandInZombie> getZombies() {
        return new ArrayList<>(zombies.values());
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getTime() {
        return fullTime % 24000;
    }

    @Override
    public long getFullTime() {
        return fullTime;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new StandInBlock(this, x, y, z);
    }

    @Override
    public int getHighestBlockYAt(Location location) {
        int y = 319;
        while (y > -64 && getType(location.getBlockX(), y, location.getBlockZ()) == Material.AIR) {
            y--;
        }
        return y;
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        // The type is ignored: every call spawns a zombie with reason CUSTOM, where Bukkit spawns
        // an entity of the type asked for.
        return spawnZombie(location, SpawnReason.CUSTOM);
    }

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        server.print("Dropped " + item + " at " + location);
        // The returned entity does not carry the stack and sits exactly at location, unlike
        // Bukkit, which offsets a natural drop at random.
        return new StandInItem(server, location);
    }

    @Override
    public boolean createExplosion(Location location, float power, boolean setFire, boolean breakBlocks) {
        // Only printed: no block changes and no entity takes damage, unlike an explosion in
        // Bukkit.
        server.print("Explosion at " + location + ", power " + power + ", fire " + setFire + ", breaks blocks " + breakBlocks);
        return true;
    }

    @Override
    public List<Player> getPlayers() {
        return new ArrayList<>(server.getOnlinePlayers());
    }
}
