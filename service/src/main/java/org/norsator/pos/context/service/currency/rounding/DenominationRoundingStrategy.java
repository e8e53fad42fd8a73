package org.norsator.pos.context.service.currency.rounding;

import java.math.BigDecimal;
import java.util.Optional;

import org.norsator.pos.context.model.CurrencyModel;
import org.norsator.pos.context.service.currency.ICurrencyService;
import org.norsator.pos.context.service.currency.model.GetCurrencyRequest;
import org.norsator.pos.util.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Shared flow for strategies that round to a multiple of the currency's rounding amount.
 * Subclasses round absolute values, and this class restores the sign.
 */
abstract class DenominationRoundingStrategy implements IRoundingStrategy {

	private static final Logger log = LoggerFactory.getLogger( DenominationRoundingStrategy.class );
	
	@Autowired
	private ICurrencyService currencyService;

	protected DenominationRoundingStrategy() {}

	@Override
	public BigDecimal getRoundedAmount(String currencyCode, BigDecimal amount) {
		
		// Zero returns before any currency lookup, and it returns BigDecimal.ZERO rather than the
		// given instance, so an input like 0.00 loses its scale.
		if ( NumberUtils.isZero( amount ) ) {
			return BigDecimal.ZERO;
		}

		// With a half-up rounding amount of 0.05, -1.23 is rounded as 1.23 to give 1.25, then
		// negated to -1.25.
		return getCurrencyRoundingAmount( currencyCode )
				.map ( currencyRoundingAmount -> getRoundedAmountImpl( amount.abs(), currencyRoundingAmount ) ) // Calculate rounded amount
				.map ( changeDue -> NumberUtils.isNegative( amount ) ? changeDue.negate() : changeDue ) // Reverse the sign, if necessary
				.orElseGet( () -> getNoRoundingAmountResponse( currencyCode, amount ) ); // Return default/doesn't exist response
	}
	
	@Override
	public boolean isLessThanNextAdjustment(String currencyCode, BigDecimal amount) {
		
		// A zero amount is never below the next adjustment. A currency with no rounding amount
		// passes zero to the subclass, which yields false in both subclasses here.
		return ! NumberUtils.isZero( amount )
				&& isLessThanNextAdjustmentImpl( amount.abs(), getCurrencyRoundingAmount( currencyCode )
						.orElse( BigDecimal.ZERO ) );
	}
	
	/**
	 * Implementation-specific logic for calculating a rounded amount.
	 * @param absAmount The absolute value of the amount to be rounded. The caller re-signs the result accordingly.
	 * @param currencyRoundingAmount The rounding amount specified for the current currency. This is the basis
	 * 			for the rounding calculations. For example, if rounding to the nearest nickel, this value
	 * 			would be 0.05.
	 * @return The rounded absolute amount.
	 */
	protected abstract BigDecimal getRoundedAmountImpl(BigDecimal absAmount, BigDecimal currencyRoundingAmount);
	
	/**
	 * Unlike the other hooks, the amount may arrive signed; each caller decides whether to pass
	 * the absolute value.
	 */
	protected abstract BigDecimal getRoundingAdjustmentImpl(BigDecimal amount, BigDecimal currencyRoundingAmount);
	
	protected abstract boolean isLessThanNextAdjustmentImpl(BigDecimal absAmount, BigDecimal currencyRoundingAmount);

	/**
	 * This method is invoked if no rounding amount is found for the specified currency.
	 * We provide an override point so that each rounding strategy has the option of specifying
	 * its own fallback behavior.
	 * @param currencyCode The specified currency code.
	 * @param defaultAmount The amount to return by default.
	 * @return The value that should be returned for this scenario. The default implementation is to
	 * 			return the default amount as-is.
	 */
	protected BigDecimal getNoRoundingAmountResponse(String currencyCode, BigDecimal defaultAmount) {
		
		log.debug( "Did not find rounding amount for currency: '{}'. Returning default amount of [{}]", currencyCode, defaultAmount );
		return defaultAmount;
	}
	
	/**
	 * Empty when the service returns no currency for the code, or when that currency's rounding
	 * amount is null.
	 */
	protected Optional<BigDecimal> getCurrencyRoundingAmount( String currency ) {
		return Optional.ofNullable( currencyService.getCurrency( GetCurrencyRequest.builder()
				.currencyCode( currency )
				.build() )
				.getCurrency() )
				.map( CurrencyModel::getRoundingAmount );
	}
}
