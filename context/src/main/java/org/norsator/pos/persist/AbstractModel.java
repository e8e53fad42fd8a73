package org.norsator.pos.persist;

import java.io.Serializable;

import lombok.EqualsAndHashCode;

/**
 * Base of every stored model. It holds no state, so models compare by their own fields.
 */
@EqualsAndHashCode
public abstract class AbstractModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
