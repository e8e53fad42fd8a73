/*
 * Carries what is needed to record one history entry for a repeat delivery: its id, a status code
 * and an optional message, built through Lombok's builder or constructors.
 */
package org.norsator.pos.repeatdelivery.service.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.norsator.pos.repeatdelivery.codes.RepeatDeliveryStatusCode;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class CreateRepeatDeliveryHistoryRequest {
	String repeatDeliveryId;
	RepeatDeliveryStatusCode repeatDeliveryStatusCode;
	String optionalMessage;
}
