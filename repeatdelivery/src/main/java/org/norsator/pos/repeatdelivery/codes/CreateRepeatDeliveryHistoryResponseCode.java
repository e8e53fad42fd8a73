/*
 * Defines the closed set of outcomes for creating a repeat delivery history record, each constant
 * wrapping its string value in the shared AbstractTypeCode base.
 */
package org.norsator.pos.repeatdelivery.codes;

import org.norsator.pos.util.model.AbstractTypeCode;

public class CreateRepeatDeliveryHistoryResponseCode extends AbstractTypeCode {
    private static final long serialVersionUID = 1L;

    public static final CreateRepeatDeliveryHistoryResponseCode SUCCESS = new CreateRepeatDeliveryHistoryResponseCode("SUCCESS");
    public static final CreateRepeatDeliveryHistoryResponseCode FAIL_INVALID = new CreateRepeatDeliveryHistoryResponseCode("FAIL_INVALID");
    public static final CreateRepeatDeliveryHistoryResponseCode FAIL_PERSISTENCE_ERROR = new CreateRepeatDeliveryHistoryResponseCode("FAIL_PERSISTENCE_ERROR");

    /**
     * Turns a string back into a constant by handing this class and the value to the base lookup,
     * so "SUCCESS" resolves against this type only.
     */
    public static CreateRepeatDeliveryHistoryResponseCode of(String value) {
        return AbstractTypeCode.of(CreateRepeatDeliveryHistoryResponseCode.class, value);
    }

    @SuppressWarnings("unused")
    private CreateRepeatDeliveryHistoryResponseCode(String value) {
        super(value);
    }
}
