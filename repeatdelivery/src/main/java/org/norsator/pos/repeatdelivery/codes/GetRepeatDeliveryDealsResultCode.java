/*
 * Lists the outcomes of fetching repeat delivery deals for a customer: one success code and four
 * failure codes, each an AbstractTypeCode constant.
 */
package org.norsator.pos.repeatdelivery.codes;

import org.norsator.pos.util.model.AbstractTypeCode;

public class GetRepeatDeliveryDealsResultCode extends AbstractTypeCode {
    private static final long serialVersionUID = 1L;

    public static final GetRepeatDeliveryDealsResultCode SUCCESS = new GetRepeatDeliveryDealsResultCode("SUCCESS");
    /**
     * The three customer codes separate three cases: no customer was supplied, the customer was
     * not found, or the customer does not qualify.
     */
    public static final GetRepeatDeliveryDealsResultCode FAIL_NO_CUSTOMER = new GetRepeatDeliveryDealsResultCode("FAIL_NO_CUSTOMER");
    public static final GetRepeatDeliveryDealsResultCode FAIL_CUSTOMER_NOT_QUALIFIED = new GetRepeatDeliveryDealsResultCode("FAIL_CUSTOMER_NOT_QUALIFIED");
    public static final GetRepeatDeliveryDealsResultCode FAIL_CUSTOMER_NOT_FOUND = new GetRepeatDeliveryDealsResultCode("FAIL_CUSTOMER_NOT_FOUND");
    public static final GetRepeatDeliveryDealsResultCode FAIL_UNEXPECTED_ERROR = new GetRepeatDeliveryDealsResultCode("FAIL_UNEXPECTED_ERROR");

    /**
     * Resolves a string to one of the five constants by passing this class to the shared base
     * lookup.
     */
    public static GetRepeatDeliveryDealsResultCode of(String value) {
        return AbstractTypeCode.of(GetRepeatDeliveryDealsResultCode.class, value);
    }

    @SuppressWarnings("unused")
    private GetRepeatDeliveryDealsResultCode(String value) {
        super(value);
    }
}
