package com.garnotor.libs.com.cryptomorin.xseries.reflection.proxy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation prevents methods or classes from being overridden.
 * For abstract methods being marked as {@link Final} means that the original method in the class
 * has been removed in favor of a new method that is available in all the supported versions.
 *
 * @see Ignore
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Final {
}
