package com.pririnia.runpig.tools.storage;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The name a model field goes under when it is sent in a request and when ModelStore stores
 * it. Without it the field's own name is used.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ApiName {
    String value();
}
