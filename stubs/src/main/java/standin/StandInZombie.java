// Stand-in for a zombie (not Bukkit's): numbered for the console, with the vanilla base attributes.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDeathEvent;

public class StandInZombie extends StandInEntity implements Zombie {
    private final int number;
    private final Map<String, Value> attributes = new LinkedHashMap<>();

    StandInZombie(StandInServer server, int number, Location location) {
        super(server, location);
        this.number = number;
        attributes.put("max_health", new Value(20));
        attributes.put("movement_speed", new Value(0.23));
        attributes.put("attack_damage", new Value(3));
    }

    public int getNumber() {
        return number;
    }

    /** The damage this zombie's hit does. */
    public double getAttackDamage() {
        return attributes.get("attack_damage").base;
    }

    /** The zombie dies: the death event runs, then it leaves the world. */
    public void kill() {
        health = 0;
        server.getPluginManager().callEvent(new EntityDeathEvent(this));
        ((StandInWorld) getWorld()).removeZombie(this);
        server.print("Zombie #" + number + " died");
    }

    @Override
    public EntityType getType() {
        return EntityType.ZOMBIE;
    }

    @Override
    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute.getKey().getKey());
    }

    /**
     * setAdult does nothing in this stub, unlike Bukkit, where it turns a baby zombie into an
     * adult.
     */
    @Override
    public void setAdult() {
    }

    @Override
    public String toString() {
        return "#" + number + " " + (getCustomName() != null ? getCustomName() : "Zombie") + ", health " + health
                + ", " + attributes + ", effects " + getActivePotionEffects();
    }

    private static final class Value implements AttributeInstance {
        private double base;

        Value(double base) {
            this.base = base;
        }

        @Override
        public double getBaseValue() {
            return base;
        }

        @Override
        public void setBaseValue(double value) {
            base = value;
        }

        @Override
        public String toString() {
            return String.valueOf(base);
        }
    }
}
