package org.norsator.pos.context.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import org.norsator.pos.persist.AbstractModel;
import org.norsator.pos.persist.ColumnDef;

/**
 * Contact and address of an order. The address's ColumnDef fields are stored in this model's row.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
public class OrderAddressModel extends AbstractModel {

    @ColumnDef
    private String firstName;

    @ColumnDef
    private String lastName;

    @ColumnDef
    private String phone;

    @ColumnDef
    private String email;

    private AddressModel addressModel;
}
