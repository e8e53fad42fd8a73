/*
 * Gives a validity flag and a list of AddressFormFieldIdTypeCode values naming the fields found
 * invalid.
 */
package org.norsator.pos.context.service.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.norsator.pos.context.codes.AddressFormFieldIdTypeCode;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ValidateAddressResponse {
    private boolean valid;
    private List<AddressFormFieldIdTypeCode> invalidFields;
}
