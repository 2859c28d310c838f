// Stand-in for the Bukkit API (not Bukkit): only the members that the plug-in and XSeries call.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ZOMBIE, ITEM
}
