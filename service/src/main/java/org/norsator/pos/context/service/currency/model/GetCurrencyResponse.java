/*
 * Wraps the single currency row found for a request, which stays null when no row matched.
 */
package org.norsator.pos.context.service.currency.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.norsator.pos.context.model.CurrencyModel;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetCurrencyResponse {
    private CurrencyModel currency;
}
