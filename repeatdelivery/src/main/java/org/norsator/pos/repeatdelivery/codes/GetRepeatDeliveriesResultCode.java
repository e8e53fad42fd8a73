/*
 * Holds the two outcomes of fetching repeat deliveries, success or an unexpected failure, as
 * AbstractTypeCode constants.
 */
package org.norsator.pos.repeatdelivery.codes;

import org.norsator.pos.util.model.AbstractTypeCode;

public class GetRepeatDeliveriesResultCode extends AbstractTypeCode {
    private static final long serialVersionUID = 1L;

    public static final GetRepeatDeliveriesResultCode SUCCESS = new GetRepeatDeliveriesResultCode("SUCCESS");
    public static final GetRepeatDeliveriesResultCode FAIL_UNEXPECTED_ERROR = new GetRepeatDeliveriesResultCode("FAIL_UNEXPECTED_ERROR");

    /**
     * Resolves a string such as "FAIL_UNEXPECTED_ERROR" through the base lookup keyed on this
     * class.
     */
    public static GetRepeatDeliveriesResultCode of(String value) {
        return AbstractTypeCode.of(GetRepeatDeliveriesResultCode.class, value);
    }

    @SuppressWarnings("unused")
    private GetRepeatDeliveriesResultCode(String value) {
        super(value);
    }
}
