/*
 * Tags which address a validation applies to (shipping, billing, other or unspecified) as
 * type-code constants. The of method resolves text through AbstractTypeCode.of for this class.
 */
package org.norsator.pos.context.codes;

import org.norsator.pos.util.model.AbstractTypeCode;

public class ValidateAddressTypeCode extends AbstractTypeCode {

    private static final long serialVersionUID = 1L;
    
    /**
     * The text is SHIPPING_ADDRESS, not SHIPPING, and it equals
     * AddressModel.ADDRESS_TYPE_SHIPPING.
     */
    public final static ValidateAddressTypeCode SHIPPING = new ValidateAddressTypeCode("SHIPPING_ADDRESS");
    public final static ValidateAddressTypeCode BILLING = new ValidateAddressTypeCode("BILLING_ADDRESS");
    public final static ValidateAddressTypeCode OTHER = new ValidateAddressTypeCode("OTHER_ADDRESS");
    public final static ValidateAddressTypeCode UNSPECIFIED = new ValidateAddressTypeCode("UNSPECIFIED");

    public static ValidateAddressTypeCode of(String code) {
        return AbstractTypeCode.of(ValidateAddressTypeCode.class, code);
    }

    protected ValidateAddressTypeCode(String value) {
        super(value);
    }

}
