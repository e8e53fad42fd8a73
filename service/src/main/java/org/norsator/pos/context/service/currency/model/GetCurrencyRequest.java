/*
 * Carries the code that CurrencyService looks up against the stored currencyCode column.
 */
package org.norsator.pos.context.service.currency.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class GetCurrencyRequest {
    private String currencyCode;
}
