/*
 * Holds the outcomes of listing repeat delivery cadences: success, a general error, or a locale
 * failure.
 */
package org.norsator.pos.repeatdelivery.codes;

import org.norsator.pos.util.model.AbstractTypeCode;

public class RepeatDeliveryCadencesResponseCode extends AbstractTypeCode {
    private static final long serialVersionUID = 1L;

    public static final RepeatDeliveryCadencesResponseCode SUCCESS = new RepeatDeliveryCadencesResponseCode("SUCCESS");
    public static final RepeatDeliveryCadencesResponseCode ERROR = new RepeatDeliveryCadencesResponseCode("ERROR");
    public static final RepeatDeliveryCadencesResponseCode FAILURE_LOCALE = new RepeatDeliveryCadencesResponseCode("FAILURE_LOCALE");

    /**
     * Resolves a string to a constant through the base lookup keyed on this class.
     */
    public static RepeatDeliveryCadencesResponseCode of(String value) {
        return AbstractTypeCode.of(RepeatDeliveryCadencesResponseCode.class, value);
    }
    
    @SuppressWarnings("unused")
    protected RepeatDeliveryCadencesResponseCode(String value) {
        super(value);
    }
}
