/*
 * Names the kinds of alert that can be raised as type-code constants: transaction, payment, admin
 * and repeat delivery errors. The of method delegates to AbstractTypeCode.of with this class, so
 * text maps back to an AlertTypeCode.
 */
package org.norsator.pos.context.codes;

import org.norsator.pos.util.model.AbstractTypeCode;

public class AlertTypeCode extends AbstractTypeCode {

    private static final long serialVersionUID = 1L;

    public final static AlertTypeCode TRANSACTION_ERROR = new AlertTypeCode("TRANSACTION_ERROR");
    public final static AlertTypeCode PAYMENT_ERROR = new AlertTypeCode("PAYMENT_ERROR");
    public final static AlertTypeCode ADMIN_ERROR = new AlertTypeCode("ADMIN_ERROR");
    public final static AlertTypeCode REPEAT_DELIVERY_ERROR = new AlertTypeCode("REPEAT_DELIVERY_ERROR");

    public static AlertTypeCode of(String code) {
        return AbstractTypeCode.of(AlertTypeCode.class, code);
    }

    protected AlertTypeCode(String value) {
        super(value);
    }

}
