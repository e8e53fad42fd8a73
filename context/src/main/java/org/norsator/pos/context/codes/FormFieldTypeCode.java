/*
 * Lists the input kinds a form field can take as shared type-code constants, such as text,
 * numbers, dates, phone and email lists, and money. The of method delegates to AbstractTypeCode.of
 * with this class. The protected constructor leaves subclasses able to add further kinds.
 */
package org.norsator.pos.context.codes;

import org.norsator.pos.util.model.AbstractTypeCode;

public class FormFieldTypeCode extends AbstractTypeCode {

	private static final long serialVersionUID = 1L;

    public final static FormFieldTypeCode ALPHANUMERIC = new FormFieldTypeCode("ALPHANUMERIC");
    public final static FormFieldTypeCode CHECKBOX = new FormFieldTypeCode("CHECKBOX");
	public final static FormFieldTypeCode COMBO = new FormFieldTypeCode("COMBO");
	public final static FormFieldTypeCode DATE = new FormFieldTypeCode("DATE");
	public final static FormFieldTypeCode DRIVERSLICENSE = new FormFieldTypeCode("DRIVERSLICENSE");
	public final static FormFieldTypeCode EMAIL = new FormFieldTypeCode("EMAIL");
	public final static FormFieldTypeCode EMAIL_LIST = new FormFieldTypeCode("EMAIL_LIST");
	public final static FormFieldTypeCode NUMERIC = new FormFieldTypeCode("NUMERIC");
	public final static FormFieldTypeCode PASSWORD = new FormFieldTypeCode("PASSWORD");
	public final static FormFieldTypeCode PASTDATE = new FormFieldTypeCode("PASTDATE");
	public final static FormFieldTypeCode PHONE = new FormFieldTypeCode("PHONE");
    public final static FormFieldTypeCode COUNTRY_CODE_PHONE = new FormFieldTypeCode("COUNTRY_CODE_PHONE");
	public final static FormFieldTypeCode PHONE_LIST = new FormFieldTypeCode("PHONE_LIST");
	public final static FormFieldTypeCode POPTART = new FormFieldTypeCode("POPTART");
	public final static FormFieldTypeCode POSTALCODE = new FormFieldTypeCode("POSTALCODE");
	public final static FormFieldTypeCode SEARCHABLEPOPTART = new FormFieldTypeCode("SEARCHABLEPOPTART");
	public final static FormFieldTypeCode TIME = new FormFieldTypeCode("TIME");
	public final static FormFieldTypeCode TIMESTAMP = new FormFieldTypeCode("TIMESTAMP");
	/**
	 * The text for this code is NOYEARDATE with no underscore, so it differs from the constant's
	 * name NO_YEAR_DATE.
	 */
	public final static FormFieldTypeCode NO_YEAR_DATE = new FormFieldTypeCode("NOYEARDATE");
	public final static FormFieldTypeCode MONEY = new FormFieldTypeCode("MONEY");

	/**
	 * Passes this class along with the text, so the shared AbstractTypeCode.of hands back a
	 * FormFieldTypeCode rather than some other code type.
	 */
	public static FormFieldTypeCode of(String text) {
		return AbstractTypeCode.of(FormFieldTypeCode.class, text);
	}

	protected FormFieldTypeCode(String value) {
		super(value);
	}
	
}
