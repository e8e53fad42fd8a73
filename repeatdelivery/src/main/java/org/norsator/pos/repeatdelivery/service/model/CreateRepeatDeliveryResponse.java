/*
 * Returns the result of creating a repeat delivery: a response code and the repeat delivery model,
 * both built through Lombok's builder or constructors.
 */
package org.norsator.pos.repeatdelivery.service.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.norsator.pos.repeatdelivery.codes.CreateRepeatDeliveryResponseCode;
import org.norsator.pos.repeatdelivery.model.RepeatDeliveryModel;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CreateRepeatDeliveryResponse {
    CreateRepeatDeliveryResponseCode responseCode;
    RepeatDeliveryModel repeatDeliveryModel;
}
