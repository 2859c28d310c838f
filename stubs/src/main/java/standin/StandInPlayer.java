// Stand-in for a player (not Bukkit's): prints what it is sent, dies at 0 health, holds a 36-slot inventory.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class StandInPlayer extends StandInEntity implements Player {
    private final String name;
    private final boolean op;
    private final Map<String, Boolean> permissions = new HashMap<>();
    private final StandInInventory inventory = new StandInInventory(36);

    StandInPlayer(StandInServer server, String name, boolean op, Location location) {
        super(server, location);
        this.name = name;
        this.op = op;
    }

    /** Sets a permission for this player, as a permissions plug-in would; it overrides plugin.yml's default. */
    public void setPermission(String permission, boolean value) {
        permissions.put(permission, value);
    }

    /** Back to life after death: full health and no effects. */
    public void respawn() {
        health = 20;
        getActivePotionEffects().forEach(effect -> removePotionEffect(effect.getType()));
        server.getPluginManager().callEvent(new PlayerRespawnEvent(this));
        server.print(name + " respawned");
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public EntityType getType() {
        return EntityType.PLAYER;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        if (permissions.containsKey(permission)) {
            return permissions.get(permission);
        }
        String def = server.permissionDefault(permission);
        if (def == null || def.equals("op")) {
            return op;
        }
        return def.equals("true") || (def.startsWith("not") && !op);
    }

    /** At 0 health the player dies once: the death event runs, then its message is printed. */
    @Override
    public void setHealth(double newHealth) {
        boolean alive = health > 0;
        // No range check: Bukkit throws for health below 0 or above max health, while this takes
        // any value.
        super.setHealth(newHealth);
        if (alive && health <= 0) {
            PlayerDeathEvent event = new PlayerDeathEvent(this, name + " died");
            server.getPluginManager().callEvent(event);
            server.print(event.getDeathMessage());
        }
    }

    @Override
    public StandInInventory getInventory() {
        return inventory;
    }

    @Override
    public void playSound(Location location, String sound, float volume, float pitch) {
        // Only a chat line naming the sound, and no sound plays as it would in Bukkit; the
        // location is ignored, and so are the category and seed in the overloads below.
        sendMessage("(sound " + sound + ", volume " + volume + ", pitch " + pitch + ")");
    }

    @Override
    public void playSound(Location location, String sound, SoundCategory category, float volume, float pitch, long seed) {
        playSound(location, sound, volume, pitch);
    }

    @Override
    public void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch, long seed) {
        playSound(location, sound.getKey().getKey(), volume, pitch);
    }

    @Override
    public String toString() {
        return name + " at " + getLocation() + ", health " + health + ", effects " + getActivePotionEffects()
                + ", inventory " + inventory;
    }
}
