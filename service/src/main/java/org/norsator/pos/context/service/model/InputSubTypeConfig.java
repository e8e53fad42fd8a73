/*
 * Pairs a matcher with parameter-parsing settings. Lombok generates the accessors, equality and
 * toString.
 */
package org.norsator.pos.context.service.model;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data @NoArgsConstructor
public class InputSubTypeConfig {
    private InputMatcherConfig matchedBy;
    private ParsedParametersConfig parsedParameters;
}
