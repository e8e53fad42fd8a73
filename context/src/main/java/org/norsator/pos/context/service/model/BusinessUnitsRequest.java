/*
 * Asks for the business units whose ids are listed in businessUnitIds.
 */
package org.norsator.pos.context.service.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class BusinessUnitsRequest {
    private List<String> businessUnitIds;
}
