/*
 * Marks when a prompt applies, on ITEM_SCANNED or on CONTINUE_TO_TENDER, as type-code constants.
 * The of method maps text back through AbstractTypeCode.of for this class.
 */
package org.norsator.pos.context.codes;

import org.norsator.pos.util.model.AbstractTypeCode;

public class PromptTimeCode extends AbstractTypeCode {

	private static final long serialVersionUID = 1L;

	public final static PromptTimeCode ITEM_SCANNED = new PromptTimeCode("ITEM_SCANNED");
	public final static PromptTimeCode CONTINUE_TO_TENDER = new PromptTimeCode("CONTINUE_TO_TENDER");
	
	public static PromptTimeCode of(String code) {
		return AbstractTypeCode.of(PromptTimeCode.class, code);
	}

	protected PromptTimeCode(String value) {
		super(value);
	}

}
