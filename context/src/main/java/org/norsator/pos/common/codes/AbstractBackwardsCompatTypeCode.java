package org.norsator.pos.common.codes;

import org.norsator.pos.util.model.AbstractTypeCode;

/**
 * A type code whose stored data may have been written under other class names.
 */
public abstract class AbstractBackwardsCompatTypeCode extends AbstractTypeCode {

    private static final long serialVersionUID = 1L;

    protected AbstractBackwardsCompatTypeCode(String value) {
        super(value);
    }

    /**
     * The class names that a serialized code of this type may carry.
     */
    public abstract String[] getDeserializationSearchClasses();
}
