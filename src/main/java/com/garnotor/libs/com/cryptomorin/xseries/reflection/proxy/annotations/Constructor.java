package com.garnotor.libs.com.cryptomorin.xseries.reflection.proxy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Tells which method is the {@link java.lang.reflect.Constructor} to be used in Proxy Interfaces.
 * <p>
 * The annotated method takes the same arguments as the real constructor and
 * its return type is the proxy interface.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Constructor {
}
