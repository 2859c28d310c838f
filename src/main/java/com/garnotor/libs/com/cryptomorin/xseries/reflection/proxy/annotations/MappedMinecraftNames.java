/*
 * Runtime-kept holder that lets one type or method carry several MappedMinecraftName entries.
 */
package com.garnotor.libs.com.cryptomorin.xseries.reflection.proxy.annotations;

import com.cryptomorin.xseries.reflection.proxy.annotations.MappedMinecraftName;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Repeatable container of {@link MappedMinecraftName}
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MappedMinecraftNames {
    // Entries are kept in the order the repeated annotations were written.
    MappedMinecraftName[] value();
}
