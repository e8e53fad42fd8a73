/*
 * Returns an overall result code and a map from string keys to per-delivery void result codes;
 * Lombok generates accessors, a builder and no-argument and all-argument constructors.
 */
package org.norsator.pos.repeatdelivery.service.model;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.norsator.pos.repeatdelivery.codes.VoidRepeatDeliveriesResultCode;
import org.norsator.pos.repeatdelivery.codes.VoidRepeatDeliveryResultCode;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class VoidRepeatDeliveriesResponse {
    private VoidRepeatDeliveriesResultCode resultCode;
    private Map<String, VoidRepeatDeliveryResultCode> results;
}
