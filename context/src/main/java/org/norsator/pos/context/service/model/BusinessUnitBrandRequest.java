/*
 * Asks for the brand of the business unit named by businessUnitId.
 */
package org.norsator.pos.context.service.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class BusinessUnitBrandRequest {
    private String businessUnitId;
}
