/*
 * Declares the single REST endpoint of the input service under /rest/input, taking an InputRequest
 * and returning an InputResponse.
 */
package org.norsator.pos.context.service;

import io.swagger.annotations.Api;

import org.norsator.pos.context.service.model.InputRequest;
import org.norsator.pos.context.service.model.InputResponse;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "Input Service", description = "This service matches input data to possible input types")
@RestController(value = "input")
@RequestMapping(value = "/rest/input")
public interface IInputService {
    
    /**
     * The InputRequest is read from the request body of a GET to /rest/input/matchInput.
     */
    @RequestMapping(path = "/matchInput", method = RequestMethod.GET)
    public @ResponseBody InputResponse matchInput(@RequestBody InputRequest inputRequest);

}
