package org.norsator.pos.context.service.currency.rounding;

import java.math.BigDecimal;

import org.joda.money.Money;

/**
 * Strategy for rounding monetary amounts to the monetary divisions of a currency.
 * {@link DefaultRoundingStrategy} performs no rounding.
 */
public interface IRoundingStrategy {
	
	/**
	 * These values are passed as roundingType or balanceDueType. Implementations compare them with
	 * equals, so callers must use the exact strings.
	 */
	String CHANGE_DUE = "CHANGE_DUE";
	
	String BALANCE_DUE = "BALANCE_DUE";
	
	String REFUND_DUE = "REFUND_DUE";
	
	/**
	 * Calculate an adjustment value that should be added to, or subtracted, from an amount
	 * in order to arrive at a 'rounded' result for the specified amount, according to
	 * the monetary divisions of this currency.
	 * 
	 * @param currencyCode
	 *            The code of the currency this rounding is intended for.
	 * @param amount
	 *            The amount that needs to have a monetary-division rounding
	 *            adjustment calculated for it.
	 *            
	 * @param roundingType
	 * 			The rounding type that is being requested. Values include {@link #BALANCE_DUE}, {@link #REFUND_DUE}, or
	 * 			{@link #CHANGE_DUE}.
	 * 
	 * @return An adjustment value that, when added to, or subtracted from, the
	 *         specified amount, arrives at an amount that is a multiple of the
	 *         currency monetary division.
	 */
	public BigDecimal getRoundingAdjustment(String currencyCode,
			BigDecimal amount, String roundingType);
	
	/**
	 * Similar to {@link #getRoundingAdjustment(String, BigDecimal, String)}, except that this method
	 * returns the rounded amount, rather than the adjustment from the unrounded amount.
	 * @param currencyCode The currency code for the specified amount.
	 * @param amount The amount to be rounded.
	 * @return The rounded amount, per the rounding amount for this currency.
	 */
	public BigDecimal getRoundedAmount(String currencyCode, BigDecimal amount);
	
	/**
	 * Returns true if the amount is less than the amount at which the next rounding
	 * adjustment applies. For example, if the currency has a rounding amount of $0.05,
	 * then an amount of $0.04 is less than the next adjustment amount. When using a
	 * round-up strategy, a value of $0.05 is not considered less than the next adjustment.
	 */
	public boolean isLessThanNextAdjustment(String currencyCode, BigDecimal amount);
	
	/**
	 * Reports whether a rounding adjustment applies to the amount for the given balance type. The
	 * currency is taken from the Money's currency unit.
	 */
	public boolean isApplyAdjustment(Money amount, String balanceDueType);

}
