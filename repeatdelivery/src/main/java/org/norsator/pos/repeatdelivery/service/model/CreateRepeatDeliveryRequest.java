/*
 * Bundles what a caller supplies to set up a repeat delivery: device, business date and unit, the
 * item and its quantity, cadence, customer, selling channel, and the bill-to and ship-to
 * addresses.
 */
package org.norsator.pos.repeatdelivery.service.model;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.norsator.pos.common.codes.SellingChannelCode;
import org.norsator.pos.repeatdelivery.model.RepeatDeliveryBillToAddressModel;
import org.norsator.pos.repeatdelivery.model.RepeatDeliveryShipToAddressModel;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CreateRepeatDeliveryRequest {
    /**
     * Fields have no access modifier, so same-package code can touch them directly as well as
     * through the Lombok accessors.
     */
    String posDeviceId;
    String businessDate;
    String businessUnitId;
    String itemId;
    String itemDescription;
    /**
     * BigDecimal keeps fractional quantities exact.
     */
    BigDecimal quantity;
    String cadenceId;
    String customerId;
    SellingChannelCode sellingChannelCode;
    RepeatDeliveryBillToAddressModel billToAddress;
    RepeatDeliveryShipToAddressModel shipToAddress;
}
