/*
 * Carries a cadence id and a business date, both as plain strings, as a Lombok data object with a
 * builder.
 */
package org.norsator.pos.repeatdelivery.service.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class GetFirstExpectedDeliveryDateRequest {
    private String cadenceId;
    private String businessDate;
}
