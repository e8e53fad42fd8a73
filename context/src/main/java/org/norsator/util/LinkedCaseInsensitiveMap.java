package org.norsator.util;

import java.util.Map;

/**
 * Spring's case-insensitive map, which can also be made as a copy of a plain map.
 */
public class LinkedCaseInsensitiveMap<V> extends org.springframework.util.LinkedCaseInsensitiveMap<V> {

    private static final long serialVersionUID = 1L;

    public LinkedCaseInsensitiveMap() {
        super();
    }

    public LinkedCaseInsensitiveMap(Map<String, ? extends V> map) {
        super();
        putAll(map);
    }
}
