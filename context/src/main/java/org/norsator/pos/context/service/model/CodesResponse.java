/*
 * Returns CodeModel rows, each with its group, id, description and display order.
 */
package org.norsator.pos.context.service.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.norsator.pos.context.model.CodeModel;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CodesResponse {
    private List<CodeModel> codes;
}
