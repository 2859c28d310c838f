package com.garnotor.data;

import lombok.Getter;

/**
 * Stades de l'infection
 */
@Getter
public enum InfectionStage {
    /**
     * The config key names the stage's section under "stages:" in config.yml. HEALTHY has no
     * section there.
     */
    HEALTHY("healthy"),
    EARLY("early"),
    MODERATE("moderate"),
    SEVERE("severe"),
    CRITICAL("critical");

    private final String configKey;

    InfectionStage(String configKey) {
        this.configKey = configKey;
    }
}
