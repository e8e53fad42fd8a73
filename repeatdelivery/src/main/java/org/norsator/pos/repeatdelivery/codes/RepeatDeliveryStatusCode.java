/*
 * Holds the states a repeat delivery can be in: open, canceled, voided or completed. It is a
 * separate type from the matching event codes.
 */
package org.norsator.pos.repeatdelivery.codes;

import org.norsator.pos.util.model.AbstractTypeCode;

public class RepeatDeliveryStatusCode extends AbstractTypeCode {
	private static final long serialVersionUID = 1L;

	public static final RepeatDeliveryStatusCode OPEN = new RepeatDeliveryStatusCode("OPEN");
	public static final RepeatDeliveryStatusCode CANCELED = new RepeatDeliveryStatusCode("CANCELED");
	public static final RepeatDeliveryStatusCode VOIDED = new RepeatDeliveryStatusCode("VOIDED");
	public static final RepeatDeliveryStatusCode COMPLETED = new RepeatDeliveryStatusCode("COMPLETED");

	/**
	 * Resolves a stored status string to its constant by passing this class to the base lookup.
	 */
	public static RepeatDeliveryStatusCode of(String value) {
		return AbstractTypeCode.of(RepeatDeliveryStatusCode.class, value);
	}

	@SuppressWarnings("unused")
	private RepeatDeliveryStatusCode(String value) {
		super(value);
	}
}
