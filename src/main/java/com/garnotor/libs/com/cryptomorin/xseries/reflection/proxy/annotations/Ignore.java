package com.garnotor.libs.com.cryptomorin.xseries.reflection.proxy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Tells that the method is to be ignored by the reflective proxy.
 * The marked method must have a method body.
 * <p>
 * Classes that are annotated with {@link Ignore} are also ignored.
 *
 * @see Final
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface Ignore {
}
