/*
 * Type code for kinds of prompt, with MESSAGE as its one constant; of resolves text through
 * AbstractTypeCode.of scoped to this class.
 */
package org.norsator.pos.context.codes;

import org.norsator.pos.util.model.AbstractTypeCode;

public class PromptTypeCode extends AbstractTypeCode {

	private static final long serialVersionUID = 1L;

	public final static PromptTypeCode MESSAGE = new PromptTypeCode("MESSAGE");
	
	public static PromptTypeCode of(String code) {
		return AbstractTypeCode.of(PromptTypeCode.class, code);
	}

	protected PromptTypeCode(String value) {
		super(value);
	}

}
