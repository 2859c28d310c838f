package com.garnotor.data;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * Représente une zone dangereuse infectée
 */
@Getter
@Setter
public class RedZone {

    private final World world;
    private final double centerX;
    private final double centerZ;
    private double radius;
    private long creationTime;
    private boolean expanding;

    public RedZone(World world, double centerX, double centerZ, double radius) {
        this.world = world;
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.radius = radius;
        this.creationTime = System.currentTimeMillis();
        this.expanding = true;
    }

    /**
     * Vérifie si une position est dans la zone
     * @param location La position à vérifier
     * @return true si dans la zone
     */
    public boolean isInZone(Location location) {
        // A location in another world is never inside the zone. Height is ignored, so the zone is
        // a vertical column.
        if (!location.getWorld().equals(world)) return false;

        double dx = location.getX() - centerX;
        double dz = location.getZ() - centerZ;
        // Squared distance is compared with the squared radius, which avoids a square root. For
        // example, dx 30 and dz 40 give 2500, which is inside a radius of 50.
        double distance = dx * dx + dz * dz;

        return distance <= radius * radius;
    }

    /**
     * Agrandit la zone
     * @param amount Montant à ajouter au rayon
     */
    public void expand(double amount) {
        // The radius changes only while expanding is true. A negative amount shrinks the zone.
        if (expanding) {
            this.radius += amount;
        }
    }

    /**
     * Obtient l'âge de la zone en millisecondes
     * @return L'âge
     */
    public long getAge() {
        return System.currentTimeMillis() - creationTime;
    }
}
