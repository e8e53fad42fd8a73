/*
 * Pairs a result code with a list of repeat delivery models; Lombok supplies getters, setters,
 * equality, a builder and no-argument and all-argument constructors.
 */
package org.norsator.pos.repeatdelivery.service.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.norsator.pos.repeatdelivery.codes.GetRepeatDeliveriesResultCode;
import org.norsator.pos.repeatdelivery.model.RepeatDeliveryModel;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class GetRepeatDeliveriesResponse {
    private GetRepeatDeliveriesResultCode resultCode;
    private List<RepeatDeliveryModel> repeatDeliveries;
}
