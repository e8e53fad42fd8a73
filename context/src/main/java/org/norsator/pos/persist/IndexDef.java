package org.norsator.pos.persist;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An index on one field's column.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface IndexDef {
    String name();

    String column();
}
