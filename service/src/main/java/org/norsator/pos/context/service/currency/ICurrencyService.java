package org.norsator.pos.context.service.currency;

import org.norsator.pos.context.service.currency.model.GetCurrencyRequest;
import org.norsator.pos.context.service.currency.model.GetCurrencyResponse;

/**
 * Looks up stored currencies for in-process callers such as the rounding strategies.
 */
public interface ICurrencyService {

    /**
     * The response holds the stored currency, or null for an unknown code.
     */
    GetCurrencyResponse getCurrency(GetCurrencyRequest request);
}
