/*
 * Rounds amounts to the nearest multiple of a per-currency rounding amount, fetched through the
 * inherited getCurrencyRoundingAmount. The base class handles sign and zero before it calls
 * getRoundedAmountImpl and isLessThanNextAdjustmentImpl, but getRoundingAdjustment passes the
 * signed amount straight in. With no rounding amount, the adjustment is zero.
 */
package org.norsator.pos.context.service.currency.rounding;

import java.math.BigDecimal;

import org.joda.money.Money;
import org.norsator.pos.util.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("halfUpRoundingStrategy")
public class HalfUpRoundingStrategy extends DenominationRoundingStrategy {
	
	private static final Logger log = LoggerFactory.getLogger( HalfUpRoundingStrategy.class );

	/**
	 * Halving always gives a terminating decimal, so the exact BigDecimal.divide used below cannot
	 * throw.
	 */
	private static final BigDecimal TWO = BigDecimal.valueOf( 2 );

	/**
	 * Returns a rounding adjustment appropriate for use with half-up rounding.
	 */
	@Override
	public BigDecimal getRoundingAdjustment(String currencyCode,
			BigDecimal amount, String roundingType) {
		
		return getCurrencyRoundingAmount( currencyCode )
				.map( currencyRoundingAmount -> getRoundingAdjustmentImpl( amount, currencyRoundingAmount ) ) // Calculate rounding adjustment
				.orElseGet( () -> getNoRoundingAmountResponse( currencyCode, BigDecimal.ZERO ) ); // Return default/doesn't exist response
	}

	@Override
	public boolean isApplyAdjustment(Money amount,
			String balanceDueType) {
		
		// No adjustment applies when the currency has no rounding amount.
		final BigDecimal roundingAmount = getCurrencyRoundingAmount(amount.getCurrencyUnit().getCode()).orElse( null );
		if ( roundingAmount == null ) {
			return false;
		}
		
		// A refund is compared by its absolute value. The result is true only below one rounding
		// unit with a nonzero remainder of at most half: with 0.05, 0.02 gives true and 0.03 gives
		// false.
		final BigDecimal compareAmount = REFUND_DUE.equals( balanceDueType )? amount.abs().getAmount() : amount.getAmount();
		final BigDecimal remainder = compareAmount.remainder( roundingAmount );
		final BigDecimal halfRoundingAmount = roundingAmount.divide( TWO );
		
		return compareAmount.compareTo( roundingAmount ) < 0
					&& remainder.compareTo( BigDecimal.ZERO ) != 0
					&& remainder.compareTo( halfRoundingAmount ) <= 0;
	}

	@Override
	protected BigDecimal getRoundingAdjustmentImpl(BigDecimal amount, BigDecimal currencyRoundingAmount) {
		
		// The remainder keeps the amount's sign. With 0.05, 1.07 returns 0.02, 1.08 returns 0.05 -
		// 0.03 = 0.02, and -1.08 returns 0.05 + -0.03 = 0.02.
		BigDecimal remainder = amount.remainder( currencyRoundingAmount );
		
		return NumberUtils.isLessThanOrEqual( remainder.abs(),
					getHalfOfCurrencyRoundingAmount( currencyRoundingAmount ) )
				? remainder
				: amount.compareTo( BigDecimal.ZERO ) < 0
					? currencyRoundingAmount.add( remainder )
					: currencyRoundingAmount.subtract( remainder );
	}
	
	@Override
	protected BigDecimal getRoundedAmountImpl(BigDecimal absAmount, BigDecimal currencyRoundingAmount) {
		
		// With 0.05, 1.07 becomes 1.05 and 1.08 becomes 1.10. A remainder of exactly half, as in
		// 1.025, goes down because the test is less-or-equal.
		BigDecimal remainder = absAmount.remainder( currencyRoundingAmount );
		
		return NumberUtils.isLessThanOrEqual( remainder,
				getHalfOfCurrencyRoundingAmount( currencyRoundingAmount ) )
			? absAmount.subtract( remainder )
			: absAmount.subtract( remainder ).add( currencyRoundingAmount );
	}


	@Override
	protected boolean isLessThanNextAdjustmentImpl(BigDecimal absAmount, BigDecimal currencyRoundingAmount) {
		
		// With 0.05, amounts up to and including 0.025 count as below the next adjustment.
		return NumberUtils.isLessThanOrEqual( absAmount, getHalfOfCurrencyRoundingAmount( currencyRoundingAmount ) );
	}
	
	private BigDecimal getHalfOfCurrencyRoundingAmount( BigDecimal currencyRoundingAmount ) {
		return currencyRoundingAmount.divide( TWO );
	}
}
