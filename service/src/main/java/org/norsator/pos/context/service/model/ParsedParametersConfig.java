/*
 * Plain Lombok data holder: a grouping pattern, the parameter names as one string, and a
 * string-to-string format map.
 */
package org.norsator.pos.context.service.model;

import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data @NoArgsConstructor
public class ParsedParametersConfig {
    private String groupingPattern;
    private String parameterNames;
    private Map<String,String> parameterFormats;
}
