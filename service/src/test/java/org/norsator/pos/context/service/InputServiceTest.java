/*
 * Saves an input-type configuration through the context service, then sends inputs to the
 * matchInput endpoint and checks the matches it returns. Every top-level type whose pattern covers
 * the whole input is reported, with at most the first matching sub-type, and a sub-type's parsed
 * parameters replace its parent's. Parameters come from the grouping pattern's groups, named in
 * order, and a format such as MMddyy turns a group into an ISO date.
 */
package org.norsator.pos.context.service;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import org.junit.jupiter.api.Test;
import org.norsator.pos.context.service.model.SaveConfigRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class InputServiceTest {

    @Autowired
    private MockMvc mvc;

    @Autowired
    private IContextService contextService;

    /**
     * The input is pasted into the JSON body unescaped, so it must hold no quotes or backslashes;
     * strict comparison makes extra fields or a different match order fail.
     */
    private void expect(String input, String matches) throws Exception {
        mvc.perform(get("/rest/input/matchInput").contentType(MediaType.APPLICATION_JSON).content("{\"input\":\"" + input + "\"}"))
                .andExpect(content().json("{\"matches\":" + matches + "}", true));
    }

    @Test
    void matchesTypesAndFirstMatchingSubTypeWithParsedParameters() throws Exception {
        contextService.saveConfig(new SaveConfigRequest(InputService.INPUT_TYPES_CONFIG, "", "", """
                {"barcode": {"matchedBy": {"pattern": "[0-9]+"},
                             "parsedParameters": {"groupingPattern": "([0-9]+)", "parameterNames": "code"},
                             "subTypes": {
                                 "coupon": {"matchedBy": {"pattern": "99[0-9]{8}"},
                                            "parsedParameters": {"groupingPattern": "99([0-9]{2})([0-9]{6})",
                                                                 "parameterNames": "offer, expires",
                                                                 "parameterFormats": {"expires": "MMddyy"}}},
                                 "other": {"matchedBy": {"pattern": "99.*"}}}},
                 "number": {"matchedBy": {"pattern": "[0-9]{5,}"}}}"""));

        // Ten digits starting with 99 fit coupon before other, so the groups give offer 12 and
        // expires 123126, read as 2026-12-31; number matches too, having five or more digits, but
        // has no parameters.
        expect("9912123126", """
                [{"inputType": "barcode", "inputSubType": "coupon", "parameters": {"offer": "12", "expires": "2026-12-31"}},
                 {"inputType": "number", "inputSubType": null, "parameters": {}}]""");
        // Four digits lack the leading 99 both sub-types need and fall short of the five digits
        // number needs, leaving barcode with its own code parameter.
        expect("1234", """
                [{"inputType": "barcode", "inputSubType": null, "parameters": {"code": "1234"}}]""");
        // The letter keeps every pattern from covering the whole input, so nothing matches.
        expect("12a", "[]");
    }
}
