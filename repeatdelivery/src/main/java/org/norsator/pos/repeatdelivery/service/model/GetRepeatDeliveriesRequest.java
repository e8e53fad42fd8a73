/*
 * Holds a customer id and a repeat delivery status code; Lombok generates accessors, equality, a
 * builder and no-argument and all-argument constructors.
 */
package org.norsator.pos.repeatdelivery.service.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.norsator.pos.repeatdelivery.codes.RepeatDeliveryStatusCode;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class GetRepeatDeliveriesRequest {
    private String customerId;
    private RepeatDeliveryStatusCode statusCode;
}
