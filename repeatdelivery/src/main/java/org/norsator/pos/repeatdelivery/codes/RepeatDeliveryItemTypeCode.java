/*
 * Tells whether a repeat delivery line refers to an ITEM or to a PRODUCT, as AbstractTypeCode
 * constants.
 */
package org.norsator.pos.repeatdelivery.codes;

import org.norsator.pos.util.model.AbstractTypeCode;

public class RepeatDeliveryItemTypeCode extends AbstractTypeCode {
    private static final long serialVersionUID = 1L;

    public static final RepeatDeliveryItemTypeCode ITEM = new RepeatDeliveryItemTypeCode("ITEM");
    public static final RepeatDeliveryItemTypeCode PRODUCT = new RepeatDeliveryItemTypeCode("PRODUCT");

    /**
     * Resolves a string such as "PRODUCT" through the base lookup keyed on this class.
     */
    public static RepeatDeliveryItemTypeCode of(String value) {
        return AbstractTypeCode.of(RepeatDeliveryItemTypeCode.class, value);
    }

    @SuppressWarnings("unused")
    private RepeatDeliveryItemTypeCode(String value) {
        super(value);
    }
}
