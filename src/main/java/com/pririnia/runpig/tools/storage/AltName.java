package com.pririnia.runpig.tools.storage;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The name a model field is read from in a server reply. Without it its @ApiName, or else its own
 * name, is used.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AltName {
    String value();
}
