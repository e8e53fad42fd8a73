/*
 * Names the period units a repeat delivery can be measured in and pairs each with the java.time
 * ChronoUnit of the same name, so a code can feed date arithmetic directly.
 */
package org.norsator.pos.repeatdelivery.codes;

import java.time.temporal.ChronoUnit;
import java.util.Set;

import org.norsator.pos.util.model.AbstractTypeCode;

public final class PeriodUnitsTypeCode extends AbstractTypeCode {
    private static final long serialVersionUID = 1L;

    /**
     * A count of 2 with WEEKS maps to ChronoUnit.WEEKS, so adding it to a LocalDate moves the date
     * forward by 14 days.
     */
    public static final PeriodUnitsTypeCode DAYS = new PeriodUnitsTypeCode("DAYS", ChronoUnit.DAYS);
    public static final PeriodUnitsTypeCode WEEKS = new PeriodUnitsTypeCode("WEEKS", ChronoUnit.WEEKS);
    public static final PeriodUnitsTypeCode MONTHS = new PeriodUnitsTypeCode("MONTHS", ChronoUnit.MONTHS);

    public static PeriodUnitsTypeCode of(String value) {
        return AbstractTypeCode.of(PeriodUnitsTypeCode.class, value);
    }

    /**
     * Returns every registered unit through the base class, for example to fill a picker with
     * DAYS, WEEKS and MONTHS.
     */
    public static Set<PeriodUnitsTypeCode> values() {
        return AbstractTypeCode.values(PeriodUnitsTypeCode.class);
    }

    /** For code constant initializers. */
    private PeriodUnitsTypeCode(String value, ChronoUnit chronoUnit) {
        super(value);
        this.chronoUnit = chronoUnit;
    }

    private ChronoUnit chronoUnit;

    /**
     * Returns the unit currently held, which is the one paired with the constant at construction
     * unless the setter has replaced it.
     */
    public ChronoUnit getChronoUnit() {
        return chronoUnit;
    }

    /**
     * The constants are shared statics, so a value set here is seen by every caller of that
     * constant.
     */
    public void setChronoUnit(ChronoUnit chronoUnit) {
        this.chronoUnit = chronoUnit;
    }
}
