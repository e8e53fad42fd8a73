/*
 * Returns a list of ButtonModel rows, each with its text, action and display order.
 */
package org.norsator.pos.context.service.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.norsator.pos.context.model.ButtonModel;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ButtonsResponse {
    private List<ButtonModel> buttons;
}
