/*
 * Returns stored BusinessUnitModel rows, each with its id, name, brand and geo code.
 */
package org.norsator.pos.context.service.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.norsator.pos.context.model.BusinessUnitModel;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class BusinessUnitsResponse {
    private List<BusinessUnitModel> businessUnits;
}
