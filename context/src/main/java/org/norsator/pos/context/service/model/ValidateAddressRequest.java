/*
 * Carries an AddressModel to check, together with a ValidateAddressTypeCode for the kind of
 * address.
 */
package org.norsator.pos.context.service.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.norsator.pos.context.codes.ValidateAddressTypeCode;
import org.norsator.pos.context.model.AddressModel;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ValidateAddressRequest {
    private AddressModel address;
    private ValidateAddressTypeCode addressType;
}
