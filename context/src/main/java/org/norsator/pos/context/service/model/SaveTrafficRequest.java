/*
 * Carries a batch of TrafficModel rows, each an hourly count for one business unit and date.
 */
package org.norsator.pos.context.service.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.norsator.pos.context.model.TrafficModel;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SaveTrafficRequest {
    private List<TrafficModel> traffic;
}
