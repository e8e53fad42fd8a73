/*
 * Holds per-line error codes for a repeat delivery. At present the only code marks a line that has
 * no merchandise id.
 */
package org.norsator.pos.repeatdelivery.codes;

import org.norsator.pos.util.model.AbstractTypeCode;

public class RepeatDeliveryErrorLineCode extends AbstractTypeCode {
    private static final long serialVersionUID = 1L;

    public static final RepeatDeliveryErrorLineCode INVALID_NO_MERCHANDISE_ID = new RepeatDeliveryErrorLineCode("INVALID_NO_MERCHANDISE_ID");

    /**
     * Resolves a string to a constant through the base lookup keyed on this class.
     */
    public static RepeatDeliveryErrorLineCode of(String value) {
        return AbstractTypeCode.of(RepeatDeliveryErrorLineCode.class, value);
    }

    @SuppressWarnings("unused")
    private RepeatDeliveryErrorLineCode(String value) {
        super(value);
    }
}
