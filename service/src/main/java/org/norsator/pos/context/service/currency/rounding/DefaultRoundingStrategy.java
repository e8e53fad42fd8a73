package org.norsator.pos.context.service.currency.rounding;

import java.math.BigDecimal;

import org.joda.money.Money;
import org.springframework.stereotype.Component;

/**
 * Registered as defaultRoundingStrategy. It never changes an amount, so every adjustment is zero
 * and no adjustment is ever reported as due.
 */
@Component("defaultRoundingStrategy")
public class DefaultRoundingStrategy implements IRoundingStrategy {

	/**
	 * @return The default adjustment amount (zero).
	 */
	@Override
	public BigDecimal getRoundingAdjustment(String currencyCode,
			BigDecimal amount, String roundingType) {
		return BigDecimal.ZERO;
	}

	/**
	 * @return The default rounded amount, which is the same as the specified amount.
	 */
	@Override
	public BigDecimal getRoundedAmount(String currencyCode, BigDecimal amount) {
		return amount;
	}

	/**
	 * Always return false
	 */
	@Override
	public boolean isLessThanNextAdjustment(String currencyCode,
			BigDecimal amount) {
		return false;
	}
	
	/**
	 * Always return false
	 */
	@Override
	public boolean isApplyAdjustment(Money amount,
			String balanceDueType) {
		return false;
	}
}
