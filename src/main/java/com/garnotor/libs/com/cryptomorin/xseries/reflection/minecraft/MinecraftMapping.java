package com.garnotor.libs.com.cryptomorin.xseries.reflection.minecraft;

public enum MinecraftMapping {
    /**
     * The official mojang mappings used in development.
     */
    MOJANG,
    /**
     * Minecraft's standard mappings.
     */
    OBFUSCATED,
    /**
     * Spigot's mappings are a form of simplified obfuscation.
     * The names are mostly the same, just shorter.
     * Usually it's consistent with {@link #OBFUSCATED}.
     */
    SPIGOT
}
