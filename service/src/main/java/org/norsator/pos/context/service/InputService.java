/*
 * Finds every configured input type whose pattern matches the whole input and returns one match
 * per such type, with named parameters taken from the input. matchInput reads the type map from
 * the context service under INPUT_TYPES_CONFIG and tests each type's matchedBy. Among the
 * sub-types, the first that matches in the map's iteration order supplies the sub-type name and
 * replaces the parsing rules. parameters then applies the chosen rules. Nothing is kept between
 * calls, so each request reads the configuration again.
 */
package org.norsator.pos.context.service;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.norsator.pos.context.service.model.InputMatch;
import org.norsator.pos.context.service.model.InputMatcherConfig;
import org.norsator.pos.context.service.model.InputRequest;
import org.norsator.pos.context.service.model.InputResponse;
import org.norsator.pos.context.service.model.InputSubTypeConfig;
import org.norsator.pos.context.service.model.InputTypeConfig;
import org.norsator.pos.context.service.model.ParsedParametersConfig;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves /rest/input. The input types are the config value {@link #INPUT_TYPES_CONFIG}, resolved for
 * the calling device: a JSON map of type name to {@link InputTypeConfig}.
 */
@RestController("input")
public class InputService implements IInputService {

    public static final String INPUT_TYPES_CONFIG = "inputTypes";

    private final IContextService contextService;

    public InputService(IContextService contextService) {
        this.contextService = contextService;
    }

    @Override
    public InputResponse matchInput(InputRequest inputRequest) {
        String input = inputRequest.getInput();
        Map<String, InputTypeConfig> inputTypes = contextService.getMap(INPUT_TYPES_CONFIG, InputTypeConfig.class);
        List<InputMatch> matches = new ArrayList<>();
        // When no configuration resolves, the map is null and the response carries an empty list
        // of matches.
        if (inputTypes != null) {
            inputTypes.forEach((typeName, type) -> {
                if (matches(type.getMatchedBy(), input)) {
                    String subTypeName = null;
                    ParsedParametersConfig parsedParameters = type.getParsedParameters();
                    if (type.getSubTypes() != null) {
                        // Only the first matching sub-type counts. Its parsed parameters replace
                        // the type's own even when they are null, and then the match has no
                        // parameters.
                        for (Map.Entry<String, InputSubTypeConfig> subType : type.getSubTypes().entrySet()) {
                            if (matches(subType.getValue().getMatchedBy(), input)) {
                                subTypeName = subType.getKey();
                                parsedParameters = subType.getValue().getParsedParameters();
                                break;
                            }
                        }
                    }
                    matches.add(new InputMatch(typeName, subTypeName, parameters(parsedParameters, input)));
                }
            });
        }
        return new InputResponse(matches);
    }

    private static boolean matches(InputMatcherConfig matcher, String input) {
        // Pattern.matches needs the whole input to match, so "[0-9]+" accepts "123" but not
        // "A123". A null matcher never matches.
        return matcher != null && Pattern.matches(matcher.getPattern(), input);
    }

    /**
     * The groups of the first match of groupingPattern in the input, named in order by parameterNames;
     * a date parameter is given as yyyy-MM-dd.
     */
    private static Map<String, String> parameters(ParsedParametersConfig config, String input) {
        Map<String, String> parameters = new LinkedHashMap<>();
        if (config == null) {
            return parameters;
        }
        Matcher matcher = Pattern.compile(config.getGroupingPattern()).matcher(input);
        // find, unlike the whole-input test above, takes the first match anywhere in the input.
        // With no match the map stays empty.
        if (matcher.find()) {
            String[] names = config.getParameterNames().split(",");
            // Stops at whichever runs out first. With names "upc, date" and a pattern of one
            // group, only upc is set. Group i + 1 is used because group 0 is the whole match.
            for (int i = 0; i < names.length && i < matcher.groupCount(); i++) {
                String name = names[i].trim();
                String value = matcher.group(i + 1);
                String format = config.getParameterFormats() == null ? null : config.getParameterFormats().get(name);
                // A name listed in parameterFormats is parsed with that DateTimeFormatter pattern
                // and rewritten by LocalDate.toString. A value that does not fit the format throws
                // DateTimeParseException out of matchInput.
                parameters.put(name, format == null ? value : LocalDate.parse(value, DateTimeFormatter.ofPattern(format)).toString());
            }
        }
        return parameters;
    }
}
