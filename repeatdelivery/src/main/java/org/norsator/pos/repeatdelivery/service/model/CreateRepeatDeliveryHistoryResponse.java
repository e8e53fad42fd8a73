/*
 * Holds the outcome of creating a repeat-delivery history entry as one response code; Lombok
 * generates accessors, equality, toString, a builder and both constructors.
 */
package org.norsator.pos.repeatdelivery.service.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.norsator.pos.repeatdelivery.codes.CreateRepeatDeliveryHistoryResponseCode;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CreateRepeatDeliveryHistoryResponse {
    CreateRepeatDeliveryHistoryResponseCode responseCode;
}
