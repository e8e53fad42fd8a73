/*
 * Carries a customer id and a list of repeat delivery lines, with Lombok-generated accessors, a
 * builder and both constructors.
 */
package org.norsator.pos.repeatdelivery.service.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class GetRepeatDeliveryDealsRequest {
    private String customerId;
    private List<RepeatDeliveryLine> lines;
}
