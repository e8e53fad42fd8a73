/*
 * Defines the selling-channel type code, with two shared constants, POS and WEB, and a lookup that
 * turns a stored string back into a code.
 */
package org.norsator.pos.common.codes;

import org.norsator.pos.util.model.AbstractTypeCode;

/**
 * The selling system that created a record.
 */
public class SellingChannelCode extends AbstractTypeCode {

    private static final long serialVersionUID = 1L;

    public final static SellingChannelCode POS = new SellingChannelCode("POS");
    public final static SellingChannelCode WEB = new SellingChannelCode("WEB");

    /**
     * Resolves through the generic AbstractTypeCode.of for this class, the same call
     * PersistenceManager makes when it reads a type-code column.
     */
    public static SellingChannelCode of(String code) {
        return AbstractTypeCode.of(SellingChannelCode.class, code);
    }

    protected SellingChannelCode(String value) {
        super(value);
    }
}
