/*
 * Names the events recorded in a repeat delivery's life. The four values match
 * RepeatDeliveryStatusCode, but the two are separate types, so one cannot be passed where the
 * other is expected.
 */
package org.norsator.pos.repeatdelivery.codes;

import org.norsator.pos.util.model.AbstractTypeCode;

public class RepeatDeliveryEventCode extends AbstractTypeCode {
    private static final long serialVersionUID = 1L;

    public static final RepeatDeliveryEventCode OPEN = new RepeatDeliveryEventCode("OPEN");
    public static final RepeatDeliveryEventCode CANCELED = new RepeatDeliveryEventCode("CANCELED");
    public static final RepeatDeliveryEventCode VOIDED = new RepeatDeliveryEventCode("VOIDED");
    public static final RepeatDeliveryEventCode COMPLETED = new RepeatDeliveryEventCode("COMPLETED");

    /**
     * Resolves a string through the base lookup, with this class as the key.
     */
    public static RepeatDeliveryEventCode of(String value) {
        return AbstractTypeCode.of(RepeatDeliveryEventCode.class, value);
    }

    @SuppressWarnings("unused")
    private RepeatDeliveryEventCode(String value) {
        super(value);
    }
}
