/*
 * Extends the order address record with the repeat delivery it belongs to and a flag for reusing
 * the billing address as the shipping address, stored in "bill_to_address" keyed by
 * repeatDeliveryId. The builder constructor passes the contact and address data up to
 * OrderAddressModel and sets the two added fields itself.
 */
package org.norsator.pos.repeatdelivery.model;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.apache.commons.lang3.BooleanUtils;
import org.norsator.pos.context.model.AddressModel;
import org.norsator.pos.context.model.OrderAddressModel;
import org.norsator.pos.persist.ColumnDef;
import org.norsator.pos.persist.TableDef;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@NoArgsConstructor
@TableDef(
        name = "bill_to_address",
        primaryKey = "repeatDeliveryId",
        description = "The billing info and address for a Repeat Delivery")
public class RepeatDeliveryBillToAddressModel extends OrderAddressModel {

    @ColumnDef(
            description = "Unique identifier of the order this address is associated with")
    private String repeatDeliveryId;

    @ColumnDef(
            description = "Indicates if the user indicated that the billing address should also be used as the shipping address.")
    boolean useAsShippingAddress;

    @Builder
    public RepeatDeliveryBillToAddressModel(String repeatDeliveryId, String firstName, String lastName, String phone, String email, AddressModel addressModel, Boolean useAsShippingAddress) {
        super(firstName, lastName, phone, email, addressModel);
        // BooleanUtils.toBoolean maps a null argument to false, so a builder that never sets the
        // flag still yields a valid primitive value.
        this.useAsShippingAddress = BooleanUtils.toBoolean(useAsShippingAddress);
        this.repeatDeliveryId = repeatDeliveryId;
    }
}
