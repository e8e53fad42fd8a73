/*
 * Carries one UsageStatModel to save, with its name, device, time and value.
 */
package org.norsator.pos.context.service.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.norsator.pos.context.model.UsageStatModel;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SaveUsageStatRequest {
    private UsageStatModel usageStat;
}
