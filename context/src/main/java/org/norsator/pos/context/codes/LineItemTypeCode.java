/*
 * Classifies sale line items by kind, such as STORE_SALE, WEB, BOPIS and GIFT_CARD, as type-code
 * constants built on a backwards-compatible base class. The base class gets the class names to
 * search when deserializing through getDeserializationSearchClasses. isNewOrder groups the kinds
 * that count as new orders.
 */
package org.norsator.pos.context.codes;

import org.norsator.pos.common.codes.AbstractBackwardsCompatTypeCode;
import org.norsator.pos.util.model.AbstractTypeCode;

public class LineItemTypeCode extends AbstractBackwardsCompatTypeCode {

    private static final long serialVersionUID = 1L;

    /**
     * Two class names from other packages plus this class's own name; removing an entry drops that
     * name from the list the base class searches.
     */
    private static final String[] DESERIALIZE_SEARCH_CLASSES = {
            "org.norsator.pos.sales.codes.LineItemTypeCode",
            "org.norsator.pos.sales.model.LineItemTypeCode",
            LineItemTypeCode.class.getName()
    };

    public final static LineItemTypeCode STORE_SALE = new LineItemTypeCode("STORE_SALE");
    public final static LineItemTypeCode WEB = new LineItemTypeCode("WEB");
    public final static LineItemTypeCode BOPIS = new LineItemTypeCode("BOPIS");
    public final static LineItemTypeCode ORDER_IN_STORE = new LineItemTypeCode("ORDER_IN_STORE");
    public final static LineItemTypeCode SFS = new LineItemTypeCode("SFS");
    public final static LineItemTypeCode CURBSIDE = new LineItemTypeCode("CURBSIDE");
    public final static LineItemTypeCode SEND_SALE = new LineItemTypeCode("SEND_SALE");
    public final static LineItemTypeCode GIFT_CARD = new LineItemTypeCode("GIFT_CARD");
    public final static LineItemTypeCode REPEAT_DELIVERY = new LineItemTypeCode("REPEAT_DELIVERY");
    
    public static LineItemTypeCode of(String code) {
        return AbstractTypeCode.of(LineItemTypeCode.class, code);
    }

    /**
     * Private, so no subclass or outside code can call it; within this class it builds only the
     * nine constants above.
     */
    private LineItemTypeCode(String value) {
        super(value);
    }

    /**
     * True only for ORDER_IN_STORE and SEND_SALE; BOPIS, WEB and every other code give false.
     */
    public boolean isNewOrder() {
        return this.equals(ORDER_IN_STORE) ||
                this.equals(SEND_SALE);
    }

    @Override
    public String[] getDeserializationSearchClasses() {
        return DESERIALIZE_SEARCH_CLASSES;
    }
}
