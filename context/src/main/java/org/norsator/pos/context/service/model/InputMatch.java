/*
 * One match for an input: its type, its subtype and a map of named string parameters.
 */
package org.norsator.pos.context.service.model;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class InputMatch {
    private String inputType;
    private String inputSubType;
    private Map<String, String> parameters;
}
