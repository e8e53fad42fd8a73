/*
 * Mirrors InputSubTypeConfig and adds keyed sub-types, which cannot nest further. Lombok supplies
 * the accessors.
 */
package org.norsator.pos.context.service.model;

import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data @NoArgsConstructor
public class InputTypeConfig {
    private InputMatcherConfig matchedBy;
    private ParsedParametersConfig parsedParameters;
    private Map<String,InputSubTypeConfig> subTypes;
}
