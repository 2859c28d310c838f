// Stand-in for the Bukkit API (not Bukkit): only the members that the plug-in and XSeries call.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();

    long getTime();

    long getFullTime();

    Block getBlockAt(int x, int y, int z);

    int getHighestBlockYAt(Location location);

    Entity spawnEntity(Location location, EntityType type);

    Item dropItemNaturally(Location location, ItemStack item);

    boolean createExplosion(Location location, float power, boolean setFire, boolean breakBlocks);

    List<Player> getPlayers();
}
