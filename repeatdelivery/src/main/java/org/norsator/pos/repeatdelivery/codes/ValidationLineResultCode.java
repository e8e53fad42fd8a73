/*
 * Gives the validation result for a single repeat delivery line: one VALID code and four INVALID_
 * reasons. It offers two checks, isValid and lineIsInvalid, and for the five constants shown each
 * check is the negation of the other.
 */
package org.norsator.pos.repeatdelivery.codes;

import java.util.Set;

import org.norsator.pos.util.model.AbstractTypeCode;

public class ValidationLineResultCode extends AbstractTypeCode {
    private static final long serialVersionUID = 1L;

    public static final ValidationLineResultCode VALID = new ValidationLineResultCode("VALID");
    public static final ValidationLineResultCode INVALID_NOT_SHIPPABLE = new ValidationLineResultCode("INVALID_NOT_SHIPPABLE");
    public static final ValidationLineResultCode INVALID_QUANTITY = new ValidationLineResultCode("INVALID_QUANTITY");
    public static final ValidationLineResultCode INVALID_CADENCE = new ValidationLineResultCode("INVALID_CADENCE");
    public static final ValidationLineResultCode INVALID_OTHER = new ValidationLineResultCode("INVALID_OTHER");

    /**
     * Must stay below the constants, because static fields initialize in textual order and Set.of
     * rejects null elements. A new INVALID_ constant must also be added here, or lineIsInvalid
     * will return false for it.
     */
    private static final Set<ValidationLineResultCode> INVALID_CODES = Set.of(
            INVALID_NOT_SHIPPABLE, INVALID_QUANTITY, INVALID_CADENCE, INVALID_OTHER);

    public static ValidationLineResultCode of(String value) {
        return AbstractTypeCode.of(ValidationLineResultCode.class, value);
    }

    @SuppressWarnings("unused")
    private ValidationLineResultCode(String value) {
        super(value);
    }

    /**
     * Checks whether the code is in INVALID_CODES, so INVALID_QUANTITY gives true and VALID gives
     * false.
     */
    public boolean lineIsInvalid() {
        return INVALID_CODES.contains(this);
    }

    /**
     * Compares against VALID alone, so any other code, including one missing from INVALID_CODES,
     * gives false.
     */
    public boolean isValid() {
        return VALID.equals(this);
    }


}
