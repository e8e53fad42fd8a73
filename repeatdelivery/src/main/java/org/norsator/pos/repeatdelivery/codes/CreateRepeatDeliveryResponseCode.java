/*
 * Defines the outcomes for creating a repeat delivery; it has the same three values as the history
 * codes plus FAIL_UNEXPECTED_ERROR, all built on AbstractTypeCode.
 */
package org.norsator.pos.repeatdelivery.codes;

import org.norsator.pos.util.model.AbstractTypeCode;

public class CreateRepeatDeliveryResponseCode extends AbstractTypeCode {
    /**
     * Kept fixed so serialized codes still deserialize after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    public static final CreateRepeatDeliveryResponseCode SUCCESS = new CreateRepeatDeliveryResponseCode("SUCCESS");
    public static final CreateRepeatDeliveryResponseCode FAIL_INVALID = new CreateRepeatDeliveryResponseCode("FAIL_INVALID");
    public static final CreateRepeatDeliveryResponseCode FAIL_PERSISTENCE_ERROR = new CreateRepeatDeliveryResponseCode("FAIL_PERSISTENCE_ERROR");
    public static final CreateRepeatDeliveryResponseCode FAIL_UNEXPECTED_ERROR = new CreateRepeatDeliveryResponseCode("FAIL_UNEXPECTED_ERROR");

    /**
     * Resolves a string to a constant through the base lookup keyed on this class.
     */
    public static CreateRepeatDeliveryResponseCode of(String value) {
        return AbstractTypeCode.of(CreateRepeatDeliveryResponseCode.class, value);
    }

    @SuppressWarnings("unused")
    private CreateRepeatDeliveryResponseCode(String value) {
        super(value);
    }
}
