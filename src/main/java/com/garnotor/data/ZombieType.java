/*
 * Lists the five custom zombie kinds. Each one holds a config key, a display name shown when the
 * spawn command succeeds, and a symbol. The command finds a kind by its uppercased constant name.
 */
package com.garnotor.data;

import lombok.Getter;

/**
 * Types de zombies personnalisés
 */
@Getter
public enum ZombieType {
    FAST("fast-zombie", "Fast Zombie", "⚡"),
    TOXIC("toxic-zombie", "Toxic Zombie", "☣"),
    TANK("tank-zombie", "Tank", "⛨"),
    EXPLOSIVE("explosive-zombie", "Explosive Zombie", "💣"),
    MUTANT("mutant-zombie", "Mutant", "☠");

    private final String configKey;
    private final String displayName;
    private final String symbol;

    ZombieType(String configKey, String displayName, String symbol) {
        this.configKey = configKey;
        this.displayName = displayName;
        this.symbol = symbol;
    }
}
