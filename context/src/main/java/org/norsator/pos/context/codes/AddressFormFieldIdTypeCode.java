/*
 * Defines the fixed set of field identifiers for an address entry form as shared type-code
 * constants, one per address line, city, state, postal code and country. The of method turns text
 * back into an instance through the common AbstractTypeCode helper.
 */
package org.norsator.pos.context.codes;

import org.norsator.pos.util.model.AbstractTypeCode;

public class AddressFormFieldIdTypeCode extends AbstractTypeCode {

	public final static AddressFormFieldIdTypeCode LINE1 = new AddressFormFieldIdTypeCode("line1");
	public final static AddressFormFieldIdTypeCode LINE2 = new AddressFormFieldIdTypeCode("line2");
	public final static AddressFormFieldIdTypeCode LINE3 = new AddressFormFieldIdTypeCode("line3");
	public final static AddressFormFieldIdTypeCode LINE4 = new AddressFormFieldIdTypeCode("line4");
	public final static AddressFormFieldIdTypeCode CITY = new AddressFormFieldIdTypeCode("city");
	public final static AddressFormFieldIdTypeCode STATE = new AddressFormFieldIdTypeCode("state");
	/**
	 * The stored text is camel case, postalCode, unlike the upper-case values used by the other
	 * code classes here.
	 */
	public final static AddressFormFieldIdTypeCode POSTALCODE = new AddressFormFieldIdTypeCode("postalCode");
	public final static AddressFormFieldIdTypeCode COUNTRY = new AddressFormFieldIdTypeCode("country");

	protected AddressFormFieldIdTypeCode(String value) {
		super(value);
	}

	public static AddressFormFieldIdTypeCode of(String value) {
		return AbstractTypeCode.of(AddressFormFieldIdTypeCode.class, value);
	}

}
