/*
 * Holds the ship-to name, phone, email and address for one repeat delivery by reusing the order
 * address fields of the superclass and adding the repeatDeliveryId that the table annotation names
 * as primary key.
 */
package org.norsator.pos.repeatdelivery.model;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.norsator.pos.context.model.AddressModel;
import org.norsator.pos.context.model.OrderAddressModel;
import org.norsator.pos.persist.ColumnDef;
import org.norsator.pos.persist.TableDef;

/**
 * Equality, hashCode and toString include the superclass fields as well as repeatDeliveryId, so
 * two rows with the same id but different addresses are not equal.
 */
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Data
@NoArgsConstructor
@TableDef(name = "ship_to_address",
          primaryKey = "repeatDeliveryId",
		  description = "The shipping info and address for a Repeat Delivery"
)
public class RepeatDeliveryShipToAddressModel extends OrderAddressModel {
	/**
	 * Lombok builds a builder from this constructor, so the builder takes exactly these six
	 * values; the no-args constructor leaves repeatDeliveryId null.
	 */
	@Builder
	public RepeatDeliveryShipToAddressModel(String repeatDeliveryId, String firstName, String lastName, String phone, String email, AddressModel addressModel) {
		super(firstName, lastName, phone, email, addressModel);
		this.repeatDeliveryId = repeatDeliveryId;
	}

	@ColumnDef(description = "Unique identifier of the order this address is associated with")
	private String repeatDeliveryId;
}
