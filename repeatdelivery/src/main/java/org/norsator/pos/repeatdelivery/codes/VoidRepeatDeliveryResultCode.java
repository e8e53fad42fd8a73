package org.norsator.pos.repeatdelivery.codes;

import org.norsator.pos.util.model.AbstractTypeCode;

/**
 * Holds the result of voiding a single repeat delivery. It separates a successful void, a delivery
 * that cannot be voided, an id that was not found, and an unexpected failure.
 */
public class VoidRepeatDeliveryResultCode extends AbstractTypeCode {
    private static final long serialVersionUID = 1L;

    /**
     * NOT_VOIDABLE is a separate code from the FAIL_ codes, so callers can tell a refused void
     * apart from an error.
     */
    public static final VoidRepeatDeliveryResultCode NOT_VOIDABLE = new VoidRepeatDeliveryResultCode("NOT_VOIDABLE");
    public static final VoidRepeatDeliveryResultCode SUCCESSFULLY_VOIDED = new VoidRepeatDeliveryResultCode("SUCCESSFULLY_VOIDED");
    public static final VoidRepeatDeliveryResultCode FAIL_UNEXPECTED_ERROR = new VoidRepeatDeliveryResultCode("FAIL_UNEXPECTED_ERROR");
    public static final VoidRepeatDeliveryResultCode FAIL_ID_NOT_FOUND = new VoidRepeatDeliveryResultCode("FAIL_ID_NOT_FOUND");

    /**
     * Resolves a string such as "SUCCESSFULLY_VOIDED" through the base lookup keyed on this class.
     */
    public static VoidRepeatDeliveryResultCode of(String value) {
        return AbstractTypeCode.of(VoidRepeatDeliveryResultCode.class, value);
    }

    @SuppressWarnings("unused")
    private VoidRepeatDeliveryResultCode(String value) {
        super(value);
    }
}
