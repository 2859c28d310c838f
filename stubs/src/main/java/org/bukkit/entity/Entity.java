// Stand-in for the Bukkit API (not Bukkit): only the members that the plug-in and XSeries call.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.MetadataValue;

public interface Entity {
    UUID getUniqueId();

    EntityType getType();

    Location getLocation();

    World getWorld();

    void setCustomName(String name);

    void setCustomNameVisible(boolean visible);

    void setMetadata(String key, MetadataValue value);

    boolean hasMetadata(String key);

    List<MetadataValue> getMetadata(String key);
}
