/*
 * Looks up one stored currency by its currencyCode column through the injected persistence manager
 * and wraps whatever row findOne returns in a response, with nothing cached between calls.
 */
package org.norsator.pos.context.service.currency;

import org.norsator.pos.context.model.CurrencyModel;
import org.norsator.pos.context.service.currency.model.GetCurrencyRequest;
import org.norsator.pos.context.service.currency.model.GetCurrencyResponse;
import org.norsator.pos.persist.PersistenceManager;
import org.springframework.stereotype.Service;

/**
 * Reads currencies from the stored CurrencyModel rows.
 */
@Service
public class CurrencyService implements ICurrencyService {

    private final PersistenceManager persistence;

    public CurrencyService(PersistenceManager persistence) {
        this.persistence = persistence;
    }

    @Override
    public GetCurrencyResponse getCurrency(GetCurrencyRequest request) {
        return new GetCurrencyResponse(persistence.findOne(CurrencyModel.class, "currencyCode", request.getCurrencyCode()));
    }
}
