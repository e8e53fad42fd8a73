/*
 * Returns a result code with two separate lists, deal lines and error lines, so one reply can
 * carry both; Lombok generates accessors, equality and a builder.
 */
package org.norsator.pos.repeatdelivery.service.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.norsator.pos.repeatdelivery.codes.GetRepeatDeliveryDealsResultCode;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class GetRepeatDeliveryDealsResponse {
    private GetRepeatDeliveryDealsResultCode resultCode;
    private List<RepeatDeliveryDealLine> dealLines;
    private List<RepeatDeliveryErrorLine> errorLines;
}
