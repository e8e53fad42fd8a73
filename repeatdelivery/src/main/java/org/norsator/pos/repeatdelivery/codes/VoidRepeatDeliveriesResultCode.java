/*
 * Holds the overall outcome of a batch void of repeat deliveries, either success or an unexpected
 * failure.
 */
package org.norsator.pos.repeatdelivery.codes;

import org.norsator.pos.util.model.AbstractTypeCode;

public class VoidRepeatDeliveriesResultCode extends AbstractTypeCode {
    private static final long serialVersionUID = 1L;

    public static final VoidRepeatDeliveriesResultCode SUCCESS = new VoidRepeatDeliveriesResultCode("SUCCESS");
    public static final VoidRepeatDeliveriesResultCode FAIL_UNEXPECTED_ERROR = new VoidRepeatDeliveriesResultCode("FAIL_UNEXPECTED_ERROR");

    /**
     * Resolves a string to a constant through the base lookup keyed on this class.
     */
    public static VoidRepeatDeliveriesResultCode of(String value) {
        return AbstractTypeCode.of(VoidRepeatDeliveriesResultCode.class, value);
    }

    @SuppressWarnings("unused")
    private VoidRepeatDeliveriesResultCode(String value) {
        super(value);
    }
}
