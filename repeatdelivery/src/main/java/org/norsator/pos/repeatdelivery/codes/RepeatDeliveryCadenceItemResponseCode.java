/*
 * Holds the outcomes of looking up a repeat delivery cadence for a single item. Besides success,
 * the constants cover failures tied to the merchandise id, the locale and the item type code, plus
 * a general error and a not-found result.
 */
package org.norsator.pos.repeatdelivery.codes;

import org.norsator.pos.util.model.AbstractTypeCode;

public class RepeatDeliveryCadenceItemResponseCode extends AbstractTypeCode {
    private static final long serialVersionUID = 1L;

    public static final RepeatDeliveryCadenceItemResponseCode SUCCESS = new RepeatDeliveryCadenceItemResponseCode("SUCCESS");
    /**
     * Each FAILURE_ code names the request field that caused the failure, while ERROR and
     * NOT_FOUND are not tied to any field.
     */
    public static final RepeatDeliveryCadenceItemResponseCode FAILURE_MERCHANDISE_ID = new RepeatDeliveryCadenceItemResponseCode("FAILURE_MERCHANDISE_ID");
    public static final RepeatDeliveryCadenceItemResponseCode FAILURE_LOCALE = new RepeatDeliveryCadenceItemResponseCode("FAILURE_LOCALE");
    public static final RepeatDeliveryCadenceItemResponseCode FAILURE_ITEM_TYPE_CODE = new RepeatDeliveryCadenceItemResponseCode("FAILURE_ITEM_TYPE_CODE");
    public static final RepeatDeliveryCadenceItemResponseCode ERROR = new RepeatDeliveryCadenceItemResponseCode("ERROR");
    public static final RepeatDeliveryCadenceItemResponseCode NOT_FOUND = new RepeatDeliveryCadenceItemResponseCode("NOT_FOUND");

    /**
     * Resolves a string through the base lookup keyed on this class.
     */
    public static RepeatDeliveryCadenceItemResponseCode of(String value) {
        return AbstractTypeCode.of(RepeatDeliveryCadenceItemResponseCode.class, value);
    }
    
    @SuppressWarnings("unused")
    protected RepeatDeliveryCadenceItemResponseCode(String value) {
        super(value);
    }
}
