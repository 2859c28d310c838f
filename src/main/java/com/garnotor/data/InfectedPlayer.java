package com.garnotor.data;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

/**
 * Représente un joueur infecté avec ses données associées
 */
@Getter
@Setter
public class InfectedPlayer {

    private final UUID uuid;
    private int infectionLevel;
    private long infectionStartTime;
    private long lastProgressionTime;
    private boolean vaccinated;
    private long vaccinationTime;

    public InfectedPlayer(UUID uuid) {
        this.uuid = uuid;
        this.infectionLevel = 0;
        this.infectionStartTime = System.currentTimeMillis();
        this.lastProgressionTime = System.currentTimeMillis();
        this.vaccinated = false;
        this.vaccinationTime = 0;
    }

    /**
     * Récupère le stade actuel de l'infection
     * @return Le stade d'infection basé sur le niveau
     */
    public InfectionStage getStage() {
        // Thresholds: 0 or less is HEALTHY, 1–3 EARLY, 4–6 MODERATE, 7–9 SEVERE, and 10 or more
        // CRITICAL. For example, level 7 is SEVERE.
        if (infectionLevel <= 0) return InfectionStage.HEALTHY;
        if (infectionLevel <= 3) return InfectionStage.EARLY;
        if (infectionLevel <= 6) return InfectionStage.MODERATE;
        if (infectionLevel <= 9) return InfectionStage.SEVERE;
        return InfectionStage.CRITICAL;
    }

    /**
     * Incrémente le niveau d'infection
     */
    public void incrementInfection() {
        // The level has no upper bound. Any level above 10 stays CRITICAL.
        this.infectionLevel++;
        this.lastProgressionTime = System.currentTimeMillis();
    }

    /**
     * Réduit le niveau d'infection
     * @param amount Montant à réduire
     */
    public void decreaseInfection(int amount) {
        // The level is clamped at 0. A negative amount raises the level instead.
        this.infectionLevel = Math.max(0, this.infectionLevel - amount);
    }

    /**
     * Guérit complètement l'infection
     */
    public void cure() {
        // Curing also marks the player vaccinated. infectionStartTime is not reset, so
        // getInfectionDuration keeps counting from creation.
        this.infectionLevel = 0;
        this.vaccinated = true;
        this.vaccinationTime = System.currentTimeMillis();
    }

    /**
     * Vérifie si le joueur est infecté
     * @return true si infecté
     */
    public boolean isInfected() {
        return infectionLevel > 0;
    }

    /**
     * Vérifie si le joueur est vacciné
     * @return true si vacciné
     */
    public boolean isVaccinated() {
        return vaccinated;
    }

    /**
     * Calcule le temps depuis l'infection
     * @return Le temps en millisecondes
     */
    public long getInfectionDuration() {
        return System.currentTimeMillis() - infectionStartTime;
    }
}
