/*
 * Returns one overall validation result code plus a list of line result codes; Lombok generates
 * accessors, equality, a builder and no-argument and all-argument constructors.
 */
package org.norsator.pos.repeatdelivery.service.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.norsator.pos.repeatdelivery.codes.RepeatDeliveryValidationResultCode;
import org.norsator.pos.repeatdelivery.codes.ValidationLineResultCode;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class RepeatDeliveryValidationResponse {
    private RepeatDeliveryValidationResultCode resultCode;
    private List<ValidationLineResultCode> lineResults;
}
