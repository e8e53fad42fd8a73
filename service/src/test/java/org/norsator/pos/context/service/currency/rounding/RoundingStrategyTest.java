/*
 * Checks the three rounding strategy beans against two test currencies stored before each test.
 * getRoundedAmount moves an amount to a multiple of the currency's rounding amount,
 * getRoundingAdjustment gives the distance moved, and isApplyAdjustment decides per balance type
 * whether an adjustment is due. With no rounding amount, or with the default strategy, amounts
 * stay as they are and no adjustment applies.
 */
package org.norsator.pos.context.service.currency.rounding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.norsator.pos.context.service.currency.rounding.IRoundingStrategy.BALANCE_DUE;
import static org.norsator.pos.context.service.currency.rounding.IRoundingStrategy.CHANGE_DUE;
import static org.norsator.pos.context.service.currency.rounding.IRoundingStrategy.REFUND_DUE;

import java.math.BigDecimal;

import org.joda.money.CurrencyUnit;
import org.joda.money.Money;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.norsator.pos.context.model.CurrencyModel;
import org.norsator.pos.persist.PersistenceManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;

/** QTA rounds to 0.05; QTN is stored without a rounding amount. */
@SpringBootTest
class RoundingStrategyTest {

    /**
     * The true flag replaces any currency already registered with this code instead of failing; -1
     * means no numeric code and 2 sets the decimal places.
     */
    private static final CurrencyUnit QTA = CurrencyUnit.registerCurrency("QTA", -1, 2, true);

    private static final CurrencyUnit QTN = CurrencyUnit.registerCurrency("QTN", -1, 2, true);

    @Autowired
    @Qualifier("halfUpRoundingStrategy")
    private IRoundingStrategy halfUp;

    @Autowired
    @Qualifier("roundUpStrategy")
    private IRoundingStrategy roundUp;

    @Autowired
    @Qualifier("defaultRoundingStrategy")
    private IRoundingStrategy none;

    @Autowired
    private PersistenceManager persistence;

    /**
     * Stored before each test so the strategies, which look the rounding amount up by currency
     * code, find these rows.
     */
    @BeforeEach
    void storeCurrencies() {
        persistence.store(new CurrencyModel("QTA", new BigDecimal("0.05")));
        persistence.store(new CurrencyModel("QTN", null));
    }

    private static void assertAmount(String expected, BigDecimal actual) {
        // compareTo ignores scale, so 1.20 equals 1.2 where equals would not.
        assertEquals(0, new BigDecimal(expected).compareTo(actual), () -> expected + " != " + actual);
    }

    private static BigDecimal amount(String value) {
        return new BigDecimal(value);
    }

    /**
     * Always QTA, the currency that has a rounding amount.
     */
    private static Money money(String value) {
        return Money.of(QTA, amount(value));
    }

    /**
     * 1.22 is 0.02 above 1.20 and 0.03 below 1.25, so it goes to 1.20; 1.23 goes to 1.25 and -1.23
     * mirrors it to -1.25. The adjustment is the unsigned distance: 0.01 for 1.21, 0.02 for both
     * 1.23 and -1.23.
     */
    @Test
    void halfUpRoundsToTheNearestMultiple() {
        assertAmount("1.20", halfUp.getRoundedAmount("QTA", amount("1.22")));
        assertAmount("1.25", halfUp.getRoundedAmount("QTA", amount("1.23")));
        assertAmount("-1.25", halfUp.getRoundedAmount("QTA", amount("-1.23")));
        assertAmount("0.01", halfUp.getRoundingAdjustment("QTA", amount("1.21"), BALANCE_DUE));
        assertAmount("0.02", halfUp.getRoundingAdjustment("QTA", amount("1.23"), BALANCE_DUE));
        assertAmount("0.02", halfUp.getRoundingAdjustment("QTA", amount("-1.23"), BALANCE_DUE));
    }

    /**
     * 1.21 rises to 1.25, an exact multiple stays, and -1.21 goes to -1.25. Here the adjustment
     * keeps the sign under BALANCE_DUE, -0.02 for -1.23, but is 0.02 for the same amount under
     * CHANGE_DUE.
     */
    @Test
    void roundUpRoundsAwayFromZero() {
        assertAmount("1.25", roundUp.getRoundedAmount("QTA", amount("1.21")));
        assertAmount("1.25", roundUp.getRoundedAmount("QTA", amount("1.25")));
        assertAmount("-1.25", roundUp.getRoundedAmount("QTA", amount("-1.21")));
        assertAmount("0.02", roundUp.getRoundingAdjustment("QTA", amount("1.23"), BALANCE_DUE));
        assertAmount("-0.02", roundUp.getRoundingAdjustment("QTA", amount("-1.23"), BALANCE_DUE));
        assertAmount("0.02", roundUp.getRoundingAdjustment("QTA", amount("-1.23"), CHANGE_DUE));
    }

    /**
     * Zero stays zero; QTN gives the amount back unchanged, a zero adjustment and a false
     * next-adjustment check; the default strategy neither rounds nor applies an adjustment.
     */
    @Test
    void zeroAndNoRoundingAmountLeaveTheAmount() {
        assertAmount("0", halfUp.getRoundedAmount("QTA", amount("0.00")));
        assertAmount("1.23", halfUp.getRoundedAmount("QTN", amount("1.23")));
        assertAmount("0", halfUp.getRoundingAdjustment("QTN", amount("1.23"), BALANCE_DUE));
        assertAmount("0", roundUp.getRoundingAdjustment("QTN", amount("1.23"), BALANCE_DUE));
        assertFalse(roundUp.isLessThanNextAdjustment("QTN", amount("0.01")));
        assertAmount("1.23", none.getRoundedAmount("QTA", amount("1.23")));
        assertFalse(none.isApplyAdjustment(money("0.02"), BALANCE_DUE));
        assertFalse(halfUp.isApplyAdjustment(Money.of(QTN, amount("0.02")), BALANCE_DUE));
        assertFalse(roundUp.isApplyAdjustment(Money.of(QTN, amount("1.23")), CHANGE_DUE));
    }

    /**
     * 0.02 rounds down to 0.00, so the adjustment applies; 0.03 rounds up to 0.05, so it does not;
     * refunds behave the same with negative amounts.
     */
    @Test
    void halfUpAppliesAdjustmentOnlyWhenTheAmountRoundsDown() {
        assertTrue(halfUp.isApplyAdjustment(money("0.02"), BALANCE_DUE));
        assertFalse(halfUp.isApplyAdjustment(money("0.03"), BALANCE_DUE));
        assertTrue(halfUp.isApplyAdjustment(money("-0.02"), REFUND_DUE));
        assertFalse(halfUp.isApplyAdjustment(money("-0.03"), REFUND_DUE));
    }

    /**
     * An amount off a multiple, such as 0.04, -0.03 or 1.23, gets the adjustment under each
     * balance type; an exact multiple does not.
     */
    @Test
    void roundUpAppliesAdjustmentPerBalanceType() {
        assertTrue(roundUp.isApplyAdjustment(money("0.04"), BALANCE_DUE));
        assertFalse(roundUp.isApplyAdjustment(money("0.05"), BALANCE_DUE));
        assertTrue(roundUp.isApplyAdjustment(money("-0.03"), REFUND_DUE));
        assertFalse(roundUp.isApplyAdjustment(money("-0.05"), REFUND_DUE));
        assertTrue(roundUp.isApplyAdjustment(money("1.23"), CHANGE_DUE));
        assertFalse(roundUp.isApplyAdjustment(money("1.25"), CHANGE_DUE));
    }
}
