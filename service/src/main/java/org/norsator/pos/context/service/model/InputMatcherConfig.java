package org.norsator.pos.context.service.model;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * pattern is a regular expression that must match the whole input.
 */
@Data @NoArgsConstructor
public class InputMatcherConfig {
    private String pattern;
}
