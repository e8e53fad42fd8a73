/*
 * Holds the overall result of validating a repeat delivery, success or an unexpected failure, as
 * opposed to the per-line results.
 */
package org.norsator.pos.repeatdelivery.codes;

import org.norsator.pos.util.model.AbstractTypeCode;

public class RepeatDeliveryValidationResultCode extends AbstractTypeCode {
    private static final long serialVersionUID = 1L;

    public static final RepeatDeliveryValidationResultCode SUCCESS = new RepeatDeliveryValidationResultCode("SUCCESS");
    public static final RepeatDeliveryValidationResultCode FAIL_UNEXPECTED_ERROR = new RepeatDeliveryValidationResultCode("FAIL_UNEXPECTED_ERROR");

    /**
     * Resolves a string to a constant through the base lookup keyed on this class.
     */
    public static RepeatDeliveryValidationResultCode of(String value) {
        return AbstractTypeCode.of(RepeatDeliveryValidationResultCode.class, value);
    }

    @SuppressWarnings("unused")
    private RepeatDeliveryValidationResultCode(String value) {
        super(value);
    }
}
