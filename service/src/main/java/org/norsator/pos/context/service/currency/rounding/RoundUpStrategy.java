/*
 * Rounds absolute amounts up to the next multiple of the currency's rounding amount, looked up by
 * code through the inherited getCurrencyRoundingAmount, and then re-signs the result.
 * isApplyAdjustment picks its test by balance-due type. A missing rounding amount gives a zero
 * adjustment or false.
 */
package org.norsator.pos.context.service.currency.rounding;

import java.math.BigDecimal;

import org.joda.money.Money;
import org.norsator.pos.util.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Rounds amounts up to the next multiple of the currency's rounding amount.
 */
@Component("roundUpStrategy")
public class RoundUpStrategy extends DenominationRoundingStrategy {

	private static final Logger log = LoggerFactory.getLogger( RoundUpStrategy.class );
	
	/**
	 * Calculate the rounding adjustment that only rounds up to the next
	 * monetary division.
	 */
	@Override
	public BigDecimal getRoundingAdjustment(String currencyCode, 
			BigDecimal amount, String roundingType) {
		
		// With 0.05, -1.07 becomes abs 1.07, remainder 0.02 and adjustment 0.03, which is then
		// negated to -0.03. For CHANGE_DUE it stays 0.03.
		return getCurrencyRoundingAmount( currencyCode )
				.map( currencyRoundingAmount -> getRoundingAdjustmentImpl( amount.abs(), currencyRoundingAmount ) ) // Calculate rounding adjustment
				.map( roundingAdjustment -> NumberUtils.isNegative( amount ) 
						&& ! CHANGE_DUE.equals( roundingType )
						? roundingAdjustment.negate() : roundingAdjustment ) // Reverse the sign for negative amounts, except change due
				.orElseGet( () -> getNoRoundingAmountResponse( currencyCode, BigDecimal.ZERO ) ); // Return default/doesn't exist response
	}
	
	@Override
	protected BigDecimal getRoundingAdjustmentImpl(BigDecimal absAmount,
			BigDecimal currencyRoundingAmount) {
		
		BigDecimal remainder = absAmount.remainder( currencyRoundingAmount );
		
		// An exact multiple has a zero remainder and needs no adjustment.
		return NumberUtils.isPositive( remainder )
			? currencyRoundingAmount.subtract( remainder )
			: BigDecimal.ZERO;
	}
	
	@Override
	protected BigDecimal getRoundedAmountImpl(BigDecimal absAmount,
			BigDecimal currencyRoundingAmount) {
		
		BigDecimal remainder = absAmount.remainder( currencyRoundingAmount );
		
		// With 0.05, 1.07 becomes 1.10 and 1.10 stays as it is.
		return NumberUtils.isPositive( remainder )
				? absAmount.subtract( remainder ).add( currencyRoundingAmount )
					: absAmount;
	}

	@Override
	protected boolean isLessThanNextAdjustmentImpl(BigDecimal absAmount,
			BigDecimal currencyRoundingAmount) {
		
		// The comparison is strict: with 0.05, 0.04 gives true but 0.05 gives false.
		return NumberUtils.isGreaterThan( currencyRoundingAmount, absAmount );
	}

	@Override
	public boolean isApplyAdjustment(Money amount, String balanceDueType) {

		// No adjustment applies when the currency has no rounding amount.
		final BigDecimal roundingAmount = getCurrencyRoundingAmount(amount.getCurrencyUnit().getCode()).orElse( null );
		if ( roundingAmount == null ) {
			return false;
		}
		final boolean refundDue = REFUND_DUE.equals( balanceDueType );
		
		// Balance due delegates to isLessThanNextAdjustment, so only nonzero amounts below one
		// rounding unit apply, such as 0.04 with 0.05.
		if ( BALANCE_DUE.equals( balanceDueType ) ) {
			return isLessThanNextAdjustment( amount.getCurrencyUnit().getCode(), amount.getAmount() );
		}
		
		// A refund applies only when its absolute value is under one rounding unit and is not a
		// multiple of it.
		if ( refundDue ) {
			final BigDecimal compareAmount = refundDue? amount.abs().getAmount() : amount.getAmount();
			return  compareAmount.abs().compareTo( roundingAmount ) < 0
					&& compareAmount.remainder( roundingAmount ).compareTo( BigDecimal.ZERO ) != 0;
		}

		// Any other type, such as CHANGE_DUE, applies whenever the amount is not an exact
		// multiple.
		return amount.getAmount().remainder( roundingAmount ).compareTo( BigDecimal.ZERO ) != 0;
	}
}
