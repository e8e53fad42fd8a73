package org.norsator.pos.persist;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a stored model: its table name, the key columns (field names, one each or comma-separated)
 * and a description.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TableDef {
    String name();

    String[] primaryKey();

    String description() default "";
}
