/*
 * Asks for the traffic of one business unit on one business date.
 */
package org.norsator.pos.context.service.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class TrafficRequest {
    private String businessUnitId;
    private String businessDate;
}
