package org.norsator.pos.persist;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a stored field. The column is named after the field in snake_case unless name is set; its
 * type follows the field's unless type (a java.sql.Types value) is set.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ColumnDef {
    String name() default "";

    int type() default Integer.MIN_VALUE;

    String size() default "";

    boolean required() default false;

    String defaultValue() default "";

    String description() default "";
}
