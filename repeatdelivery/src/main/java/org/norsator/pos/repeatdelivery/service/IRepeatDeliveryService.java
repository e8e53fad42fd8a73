/*
 * Declares the REST endpoints for repeat deliveries, all mapped under /rest/repeatDelivery and
 * grouped under one Swagger tag, with the behavior supplied by an implementing bean. Most
 * endpoints are POSTs that read a request model from the JSON body and return a response model
 * serialized by Spring. The two cadence lookups are GETs driven only by path variables. One
 * endpoint returns a bare String, and one is hidden from generated API documentation.
 */
package org.norsator.pos.repeatdelivery.service;

import io.swagger.annotations.Api;
import io.swagger.v3.oas.annotations.Hidden;

import org.norsator.pos.repeatdelivery.codes.RepeatDeliveryItemTypeCode;
import org.norsator.pos.repeatdelivery.service.model.CreateRepeatDeliveryHistoryRequest;
import org.norsator.pos.repeatdelivery.service.model.CreateRepeatDeliveryHistoryResponse;
import org.norsator.pos.repeatdelivery.service.model.CreateRepeatDeliveryRequest;
import org.norsator.pos.repeatdelivery.service.model.CreateRepeatDeliveryResponse;
import org.norsator.pos.repeatdelivery.service.model.GetFirstExpectedDeliveryDateRequest;
import org.norsator.pos.repeatdelivery.service.model.GetRepeatDeliveriesRequest;
import org.norsator.pos.repeatdelivery.service.model.GetRepeatDeliveriesResponse;
import org.norsator.pos.repeatdelivery.service.model.GetRepeatDeliveryDealsRequest;
import org.norsator.pos.repeatdelivery.service.model.GetRepeatDeliveryDealsResponse;
import org.norsator.pos.repeatdelivery.service.model.RepeatDeliveryCadencesResponse;
import org.norsator.pos.repeatdelivery.service.model.RepeatDeliveryItemCadenceResponse;
import org.norsator.pos.repeatdelivery.service.model.RepeatDeliveryValidationRequest;
import org.norsator.pos.repeatdelivery.service.model.RepeatDeliveryValidationResponse;
import org.norsator.pos.repeatdelivery.service.model.VoidRepeatDeliveriesRequest;
import org.norsator.pos.repeatdelivery.service.model.VoidRepeatDeliveriesResponse;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Api(
	tags = { "Repeat Delivery Service" },
	description = "A set of endpoints related to management of Repeat Deliveries, which is a recurring shipment of an item to a customer."
)
@RestController("repeatDelivery")
@RequestMapping("/rest/repeatDelivery")
public interface IRepeatDeliveryService {
	// POST with the whole request bound from the body; the other POST endpoints in this interface
	// follow the same pattern.
	@RequestMapping(value = "/getDeals", method = RequestMethod.POST)
    @ResponseBody
    public GetRepeatDeliveryDealsResponse getRepeatDeliveryDeals(@RequestBody GetRepeatDeliveryDealsRequest request);

	@RequestMapping(value = "/validate", method = RequestMethod.POST)
    @ResponseBody
    public RepeatDeliveryValidationResponse validate(@RequestBody RepeatDeliveryValidationRequest request);

	// The locale comes from the last path segment, so a GET to /rest/repeatDelivery/cadences/en_US
	// binds locale to "en_US".
	@RequestMapping(value = "/cadences/{locale}", method = RequestMethod.GET)
	@ResponseBody
	public RepeatDeliveryCadencesResponse getCadences(@PathVariable String locale);

	// All three path segments are required. Spring's type conversion turns the itemTypeCode
	// segment into RepeatDeliveryItemTypeCode, so a segment that cannot convert fails binding
	// before this method is called.
	@RequestMapping(value = "/itemCadences/{merchandiseId}/{itemTypeCode}/{locale}", method = RequestMethod.GET)
	@ResponseBody
	public RepeatDeliveryItemCadenceResponse getCadencesByIdAndType(@PathVariable String merchandiseId, @PathVariable RepeatDeliveryItemTypeCode itemTypeCode, @PathVariable String locale);

	@RequestMapping(value = "/getRepeatDeliveries", method = RequestMethod.POST)
    @ResponseBody
    public GetRepeatDeliveriesResponse getRepeatDeliveries(@RequestBody GetRepeatDeliveriesRequest request);

    // Creating a delivery and recording its history are separate endpoints; the history request
    // carries only an id, a status code and an optional message.
    @RequestMapping(value = "/createRepeatDelivery", method = RequestMethod.POST)
    @ResponseBody
    public CreateRepeatDeliveryResponse createRepeatDelivery(@RequestBody CreateRepeatDeliveryRequest request);

	// @Hidden keeps this endpoint out of the generated OpenAPI documentation, but the mapping
	// still serves requests.
	@RequestMapping(value = "/createRepeatDeliveryHistory", method = RequestMethod.POST)
	@ResponseBody
	@Hidden
	public CreateRepeatDeliveryHistoryResponse createRepeatDeliveryHistory(@RequestBody CreateRepeatDeliveryHistoryRequest request);

	@RequestMapping(value = "/voidRepeatDeliveries", method = RequestMethod.POST)
    @ResponseBody
    public VoidRepeatDeliveriesResponse voidRepeatDeliveries(@RequestBody VoidRepeatDeliveriesRequest request);

	// Returns a plain String rather than a response model, so callers receive the date in whatever
	// text form the implementation produces.
	@RequestMapping(value = "/date/firstExpectedDelivery", method = RequestMethod.POST)
	@ResponseBody
	public String getFirstExpectedDeliveryDate(@RequestBody GetFirstExpectedDeliveryDateRequest request);
}
