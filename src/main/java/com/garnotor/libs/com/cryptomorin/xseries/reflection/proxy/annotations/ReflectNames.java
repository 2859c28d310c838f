/*
 * Runtime-kept holder so a type or method can carry several ReflectName entries; it is flagged
 * internal, not public API.
 */
package com.garnotor.libs.com.cryptomorin.xseries.reflection.proxy.annotations;

import com.cryptomorin.xseries.reflection.proxy.annotations.ReflectName;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jetbrains.annotations.ApiStatus;

/**
 * Repeatable container of {@link ReflectName}
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@ApiStatus.Internal
public @interface ReflectNames {
    // Entries are kept in the order the repeated annotations appear.
    ReflectName[] value();
}
