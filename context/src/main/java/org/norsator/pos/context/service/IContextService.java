/*
 * Declares the REST contract of the context service. Spring web annotations bind each method to an
 * HTTP verb and a path under /rest/context, and Swagger annotations label it for generated docs.
 * The calls fall into groups: typed setting lookups with caller-supplied fallbacks, generic
 * object, list and map reads, named sequences, business units, buttons and forms, local time,
 * codes and geography, versions, locks, alerts, traffic and usage statistics, address checks and
 * notifications. Simple lookups take their inputs from path segments. Richer calls take a request
 * body on POST or PUT, and two GET calls bind an unannotated request object from the query string.
 */
package org.norsator.pos.context.service;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.norsator.pos.context.model.AlertModel;
import org.norsator.pos.context.model.BusinessUnitModel;
import org.norsator.pos.context.model.ButtonModel;
import org.norsator.pos.context.model.ConfigModel;
import org.norsator.pos.context.model.CountryModel;
import org.norsator.pos.context.model.CurrentBusinessDate;
import org.norsator.pos.context.model.PromptModel;
import org.norsator.pos.context.model.SequenceModel;
import org.norsator.pos.context.model.StateModel;
import org.norsator.pos.context.model.TrafficModel;
import org.norsator.pos.context.model.VersionModel;
import org.norsator.pos.context.service.model.AlertRequest;
import org.norsator.pos.context.service.model.BusinessUnitBrandRequest;
import org.norsator.pos.context.service.model.BusinessUnitBrandResponse;
import org.norsator.pos.context.service.model.BusinessUnitsRequest;
import org.norsator.pos.context.service.model.BusinessUnitsResponse;
import org.norsator.pos.context.service.model.ButtonsResponse;
import org.norsator.pos.context.service.model.CodesResponse;
import org.norsator.pos.context.service.model.CommitSequenceRequest;
import org.norsator.pos.context.service.model.CommitSequenceResponse;
import org.norsator.pos.context.service.model.FormResponse;
import org.norsator.pos.context.service.model.GetConfigByLocationRequest;
import org.norsator.pos.context.service.model.GetUsageStatRequest;
import org.norsator.pos.context.service.model.GetUsageStatResponse;
import org.norsator.pos.context.service.model.HashRequest;
import org.norsator.pos.context.service.model.HashResponse;
import org.norsator.pos.context.service.model.NotificationsResponse;
import org.norsator.pos.context.service.model.PeekSequenceRequest;
import org.norsator.pos.context.service.model.PeekSequenceResponse;
import org.norsator.pos.context.service.model.ReasonCodesResponse;
import org.norsator.pos.context.service.model.SaveConfigRequest;
import org.norsator.pos.context.service.model.SavePushNotificationRegistrationRequest;
import org.norsator.pos.context.service.model.SavePushNotificationRegistrationResponse;
import org.norsator.pos.context.service.model.SaveTrafficRequest;
import org.norsator.pos.context.service.model.SaveUsageStatRequest;
import org.norsator.pos.context.service.model.SaveUsageStatResponse;
import org.norsator.pos.context.service.model.SaveVersionsRequest;
import org.norsator.pos.context.service.model.SendEmailRequest;
import org.norsator.pos.context.service.model.SendPushNotificationRequest;
import org.norsator.pos.context.service.model.SendPushNotificationResponse;
import org.norsator.pos.context.service.model.TrafficRequest;
import org.norsator.pos.context.service.model.ValidateAddressRequest;
import org.norsator.pos.context.service.model.ValidateAddressResponse;
import org.norsator.pos.util.SuppressMethodLogging;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * The class-level RequestMapping prefixes each method path, so getLong is reached at
 * /rest/context/long/{configName}/default/{defaultValue}.
 */
@Api(tags="Context Service", description="This service exposes endpoints to retrieve contextual configuration")
@RestController(value="context")
@RequestMapping(value="/rest/context")
public interface IContextService {
	
	/**
	 * Both the setting name and the fallback come from the URL, and Spring converts the
	 * defaultValue segment to long. For example, GET /long/timeout/default/30 passes configName
	 * "timeout" and defaultValue 30. A non-numeric segment fails type conversion before the method
	 * is invoked.
	 */
	@SuppressMethodLogging
	@RequestMapping(path = "/long/{configName}/default/{defaultValue}", method=RequestMethod.GET)
	public @ResponseBody Long getLong(@PathVariable(value="configName") String configName, @PathVariable(value="defaultValue") long defaultValue);

	/**
	 * Same pattern as getLong with an int fallback, so a segment outside int range, such as
	 * 3000000000, cannot be converted.
	 */
	@SuppressMethodLogging
	@RequestMapping(path = "/int/{configName}/default/{defaultValue}", method=RequestMethod.GET)
	public @ResponseBody Integer getInt(@PathVariable(value="configName") String configName,@PathVariable(value="defaultValue") int defaultValue);

	/**
	 * Same pattern with a BigDecimal fallback, which keeps decimal digits exact where a double
	 * would round them.
	 */
	@SuppressMethodLogging
	@RequestMapping(path = "/bigdecimal/{configName}/default/{defaultValue}", method=RequestMethod.GET)
	public @ResponseBody BigDecimal getBigDecimal(@PathVariable(value="configName") String configName,@PathVariable(value="defaultValue") BigDecimal defaultValue);

	/**
	 * Boolean variant: Spring converts a segment such as true or false into the primitive
	 * fallback.
	 */
	@SuppressMethodLogging
	@RequestMapping(path = "/boolean/{configName}/default/{defaultValue}", method=RequestMethod.GET)
	public @ResponseBody Boolean getBoolean(@PathVariable(value="configName") String configName,@PathVariable(value="defaultValue") boolean defaultValue);

	/**
	 * The second PathVariable has no explicit name, so it binds by its parameter name,
	 * defaultValue, which matches the template segment.
	 */
	@SuppressMethodLogging
	@RequestMapping(path = "/string/{configName}/default/{defaultValue}", method=RequestMethod.GET)
	public @ResponseBody String getString(@PathVariable(value="configName") String configName,@PathVariable String defaultValue);

	/**
	 * Returns the whole ConfigModel, and unlike the typed getters above it takes no fallback
	 * value.
	 */
	@RequestMapping(path = "/config/{configName}", method=RequestMethod.GET)
	public @ResponseBody ConfigModel getConfig(@PathVariable(value="configName") String configName);

	/**
	 * Overloads getConfig with a location-qualified lookup. Because it is a POST, a GET to
	 * /config/byLocation still reaches the path-variable variant with configName "byLocation".
	 */
	@PostMapping(path = "/config/byLocation")
	public @ResponseBody ConfigModel getConfig(@RequestBody GetConfigByLocationRequest getConfigByLocationRequest);

	/**
	 * The PUT takes the whole SaveConfigRequest as its body and returns no content.
	 */
	@RequestMapping(path = "/config/save", method=RequestMethod.PUT)
	@ApiOperation("Save off config value")
	public void saveConfig(@RequestBody SaveConfigRequest saveConfigRequest);

	/**
	 * The target type is named in the URL and bound to Class<T>. Since T is erased at runtime,
	 * configClass is the only type information the implementation receives for deserializing the
	 * stored setting.
	 */
	@SuppressMethodLogging
	@RequestMapping(path = "/config/{configName}/object/{configClass}", method=RequestMethod.GET)
	public @ResponseBody <T> T getObject(@PathVariable(value="configName") String configName,
			@PathVariable(value="configClass") Class<T> configClass);

	/**
	 * List counterpart of getObject: configClass gives the element type of the returned list.
	 */
	@SuppressMethodLogging
	@RequestMapping(path = "/config/{configName}/list/{configClass}", method=RequestMethod.GET)
	public @ResponseBody <T> List<T> getList(@PathVariable(value="configName") String configName,
			@PathVariable(value="configClass") Class<T> configClass);

	/**
	 * Map counterpart: keys are String by signature, and configValueClass gives the value type.
	 */
	@SuppressMethodLogging
	@RequestMapping(path = "/config/{configName}/map/{configValueClass}", method=RequestMethod.GET)
	public @ResponseBody <V> Map<String, V> getMap(@PathVariable(value="configName") String configName,
			@PathVariable(value="configValueClass") Class<V> configValueClass);

	/**
	 * The next value is requested for a sequence name together with a device identifier, both
	 * taken from the path, and returned as a Long.
	 */
	@SuppressMethodLogging
	@RequestMapping(path = "/sequence/{sequenceName}/deviceId/{deviceId}/next", method=RequestMethod.GET)
	public @ResponseBody Long getNextSequence(@PathVariable(value="sequenceName") String sequenceName,
			@PathVariable(value="deviceId") String deviceId);
	

	/**
	 * Unlike the path-keyed sequence calls, its inputs travel in a PeekSequenceRequest body on a
	 * POST.
	 */
	@RequestMapping(path = "/sequence/peek", method=RequestMethod.POST)
	public @ResponseBody PeekSequenceResponse peekSequence(@RequestBody PeekSequenceRequest peekSequenceRequest);
	
	/**
	 * Takes a CommitSequenceRequest body on a PUT and reports the outcome in its own response
	 * type, separate from the peek response.
	 */
	@RequestMapping(path = "/sequence/commit", method=RequestMethod.PUT)
	public @ResponseBody CommitSequenceResponse commitSequence(@RequestBody CommitSequenceRequest commitSequenceRequest);

	/**
	 * Keyed by sequenceName alone, without the deviceId that getNextSequence and getSequence
	 * require.
	 */
	@RequestMapping(path = "/sequence/{sequenceName}/curr", method=RequestMethod.GET)
	public @ResponseBody Long getCurrentSequence(@PathVariable(value="sequenceName") String sequenceName);
	
	/**
	 * Returns a String rather than a Long, so the value is not limited to a numeric type.
	 */
	@RequestMapping(path = "/sequence/{sequenceName}/nextRandom", method=RequestMethod.GET)
	public @ResponseBody String getNextRandomizedSequence(@PathVariable(value="sequenceName") String sequenceName);

	/**
	 * Returns the full SequenceModel for a name and device pair, the same type that initSequence
	 * accepts as its body.
	 */
	@RequestMapping(path = "/sequence/{sequenceName}/deviceId/{deviceId}", method=RequestMethod.GET)
	public @ResponseBody SequenceModel getSequence(@PathVariable(value="sequenceName") String sequenceName,
			@PathVariable(value="deviceId") String deviceId);
	
	/**
	 * Accepts a SequenceModel in the body and answers with a primitive boolean.
	 */
	@RequestMapping(path = "/sequence/init", method=RequestMethod.POST)
	public @ResponseBody boolean initSequence(@RequestBody SequenceModel sequence);

	/**
	 * Looks up one unit by the identifier in the path, while getBusinessUnits below takes its
	 * criteria through a POST body.
	 */
	@SuppressMethodLogging
	@RequestMapping(path = "/businessunit/{businessUnitId}", method = RequestMethod.GET)
	public @ResponseBody BusinessUnitModel getBusinessUnit(@PathVariable(value = "businessUnitId") String businessUnitId);

	/**
	 * Returns a CurrentBusinessDate object rather than a bare Date, unlike the local time
	 * endpoints.
	 */
	@SuppressMethodLogging
	@RequestMapping(path = "/businessunit/{businessUnitId}/businessDate", method = RequestMethod.GET)
	public @ResponseBody CurrentBusinessDate getBusinessUnitCurrentBusinessDate(@PathVariable(value = "businessUnitId") String businessUnitId);

	/**
	 * POST carries the query criteria of BusinessUnitsRequest in the body instead of the URL.
	 */
	@RequestMapping(path = "/businessunits", method = RequestMethod.POST)
	public @ResponseBody BusinessUnitsResponse getBusinessUnits(@RequestBody BusinessUnitsRequest businessUnitsRequest);

	/**
	 * Both the unit identifier and the geo code come from path segments on a PUT, and a
	 * BusinessUnitModel is returned.
	 */
	@RequestMapping(path = "/businessunit/{businessUnitId}/geoCode/{geoCode}", method=RequestMethod.PUT)
	public @ResponseBody BusinessUnitModel updateBusinessUnitGeoCode(@PathVariable(value = "businessUnitId") String businessUnitId,
	                                                                 @PathVariable(value = "geoCode") String geoCode);

	/**
	 * The signature carries only the group name, so any device-specific choice named in the
	 * operation text is not taken from these arguments.
	 */
	@SuppressMethodLogging
	@RequestMapping(path = "/buttons/{buttonGroupName}", method=RequestMethod.GET)
	@ApiOperation(value = "Retrieve a list of buttons configured for the passed in device and button group name")
	public @ResponseBody ButtonsResponse getButtons(@PathVariable(value="buttonGroupName") String buttonGroupName);
	
	/**
	 * Both buttonGroupId and buttonId are required path segments, and a single ButtonModel comes
	 * back rather than a list.
	 */
	@RequestMapping(path = "/button/{buttonGroupId}/{buttonId}", method=RequestMethod.GET)
	@ApiOperation(value = "Retrieve the most specific button configured for the passed in device, buttonGroupId, and buttonId")
	public @ResponseBody ButtonModel getButton(@PathVariable(value="buttonGroupId") String buttonGroupId, @PathVariable(value="buttonId") String buttonId);

	/**
	 * Both segments are required by the path, so a caller asking by group must still supply a form
	 * id segment.
	 */
	@RequestMapping(path = "/group/{formGroupId}/form/{formId}", method=RequestMethod.GET)
	@ApiOperation(value = "Retrieve a list of form fields configured for the passed in device and form group and/or form id")
	public @ResponseBody FormResponse getFormFields(@PathVariable(value="formGroupId") String formGroupId, @PathVariable(value="formId") String formId);

	/**
	 * Shares the getFormFields path with /exists appended and returns only a Boolean for the same
	 * pair of keys.
	 */
	@SuppressMethodLogging
	@RequestMapping(path = "/group/{formGroupId}/form/{formId}/exists", method=RequestMethod.GET)
	@ApiOperation(value = "Retrieve an existence of form configured for the passed in device and form group and/or form id")
	public @ResponseBody Boolean isFormExists(@PathVariable(value="formGroupId") String formGroupId, @PathVariable(value="formId") String formId);

	/**
	 * Takes no arguments and returns a java.util.Date.
	 */
	@SuppressMethodLogging
	@RequestMapping(path = "/localtime", method=RequestMethod.GET)
	@ApiOperation(value = "Calculate the current local time based on the timezone offset of the device")
	public @ResponseBody Date getLocalTime();

	/**
	 * The business date arrives as a raw String segment, and this signature enforces no format on
	 * it.
	 */
	@SuppressMethodLogging
	@RequestMapping(path = "/localtime/{businessDate}", method=RequestMethod.GET)
	@ApiOperation(value = "Calculate the currrent local time based on the timezone offset of the device")
	public @ResponseBody Date getLocalTimeForBusinessDate(@PathVariable(value="businessDate") String businessDate);

	/**
	 * Takes no arguments and returns the offset as an Integer.
	 */
	@RequestMapping(path = "/localtimeoffset", method=RequestMethod.GET)
	@ApiOperation(value = "Retrieve the offset difference between the client and server timezones")
	public @ResponseBody Integer getLocalTimeOffset();

	/**
	 * Also returns an Integer offset, measured against UTC here rather than against the client.
	 */
	@RequestMapping(path = "/servertimeoffsetfromutc", method=RequestMethod.GET)
	@ApiOperation(value = "Retrieve the server offset from UTC")
	public @ResponseBody Integer getServerTimeOffsetFromUtc();

	/**
	 * Codes are selected by codeGroupId alone, and the result is wrapped in a CodesResponse.
	 */
	@RequestMapping(path = "/codes/{codeGroupId}", method=RequestMethod.GET)
	@ApiOperation(value = "Retrieve a list of codes configured for the given the codeGroupId")
	public @ResponseBody CodesResponse getCodes(@PathVariable(value="codeGroupId") String codeGroupId);

	/**
	 * Reason codes use their own group key and response type, and only reasonCodeGroupId is taken
	 * from the path.
	 */
	@RequestMapping(path = "/reasoncodes/{reasonCodeGroupId}", method=RequestMethod.GET)
	@ApiOperation(value = "Retrieve a list of reason codes configured for the given the device id and button group name")
	public @ResponseBody ReasonCodesResponse getReasonCodes(@PathVariable(value="reasonCodeGroupId") String reasonCodeGroupId);
	
	/**
	 * Takes no parameters and returns the full list, which the operation text says includes each
	 * country's states.
	 */
	@RequestMapping(path = "/countries", method=RequestMethod.GET)
	@ApiOperation(value = "Retrieve a list of countries and their associated states")
	public @ResponseBody List<CountryModel> getCountries();
	
	/**
	 * Narrows the country data to one countryId from the path.
	 */
	@RequestMapping(path = "/country/{countryId}", method=RequestMethod.GET)
	@ApiOperation(value = "Retrieve the country with the associated countryId")
	public @ResponseBody CountryModel getCountry(@PathVariable(value="countryId") String countryId);

	/**
	 * A state is selected by the pair stateId and countryId, both of which are required segments.
	 */
	@RequestMapping(path = "/state/{stateId}/country/{countryId}", method=RequestMethod.GET)
	@ApiOperation(value = "Retrieve the state with the associated stateId and countryId")
	public @ResponseBody StateModel getState(@PathVariable(value="stateId") String stateId, 
	        @PathVariable(value="countryId") String countryId);

	/**
	 * Returns every state without a country filter, in contrast to getState.
	 */
	@RequestMapping(path = "/states", method=RequestMethod.GET)
	@ApiOperation(value = "Retrieve all states")
	public @ResponseBody List<StateModel> getStates();

	/**
	 * The value to hash travels in the body of a PUT rather than in the URL, so it does not appear
	 * in the request path.
	 */
	@RequestMapping(path = "/hash", method=RequestMethod.PUT)
	@ApiOperation(value = "Retrieve a hashed value of the string passed in")
	public @ResponseBody HashResponse hashValue(@RequestBody HashRequest request);

	/**
	 * Accepts a SaveVersionsRequest body and returns no content. Reads go through getVersion
	 * below.
	 */
	@RequestMapping(path = "/versions", method=RequestMethod.PUT)
	@ApiOperation(value = "Save off version information")
	public void saveVersions(@RequestBody SaveVersionsRequest version);

	/**
	 * Both installationId and componentName must be present to address a version record.
	 */
	@RequestMapping(path = "/versions/{installationId}/{componentName}", method=RequestMethod.GET)
	@ApiOperation(value = "Gets version information for a specific installationId and componentName")
	public VersionModel getVersion(
			@PathVariable(value="installationId") String installationId, 
			@PathVariable(value="componentName") String componentName);

	/**
	 * The email details travel in the request body, and no content is returned.
	 */
	@RequestMapping(path = "/sendemail", method=RequestMethod.PUT)
	@ApiOperation(value = "Sends a single email.")
	public void sendEmail(@RequestBody SendEmailRequest sendEmailRequest);

	/**
	 * Looks up a PromptModel by the promptId path segment.
	 */
	@RequestMapping(path = "/prompt/{promptId}", method = RequestMethod.GET)
	public @ResponseBody PromptModel getPrompt(@PathVariable(value = "promptId") String promptId);

	/**
	 * All three lock endpoints use GET and answer with a boolean. getLock and releaseLock name a
	 * lock by both lockId and lockName, while initLock takes only the name.
	 */
	@RequestMapping(path = "/lockId/{lockId}/lockName/{lockName}/get", method = RequestMethod.GET)
	public @ResponseBody boolean getLock(@PathVariable(value = "lockId") String lockId, @PathVariable(value = "lockName") String lockName);

	@RequestMapping(path = "/lockId/{lockId}/lockName/{lockName}/release", method = RequestMethod.GET)
	public @ResponseBody boolean releaseLock(@PathVariable(value = "lockId") String lockId, @PathVariable(value = "lockName") String lockName);

	@RequestMapping(path = "/lockName/{lockName}/init", method = RequestMethod.GET)
	public @ResponseBody boolean initLock(@PathVariable(value = "lockName") String lockName);

	/**
	 * Takes the AlertRequest in a PUT body and returns an AlertModel.
	 */
	@RequestMapping(path="/alert", method=RequestMethod.PUT)
	@ApiOperation(value = "Create an alert for an exception or error event")
	public @ResponseBody AlertModel createAlert(@RequestBody AlertRequest alertRequest);

	/**
	 * The area code stays a String path segment, so leading zeros are kept.
	 */
	@RequestMapping(path="/isValidAreaCode/{areaCode}", method=RequestMethod.GET)
	@ApiOperation(value = "Check to see if a given area code is valid")
	public @ResponseBody boolean isValidAreaCode(@PathVariable(value = "areaCode") String areaCode);

	/**
	 * TrafficRequest has no RequestBody annotation, so on this GET Spring binds its fields from
	 * query parameters as a model attribute.
	 */
	@RequestMapping(path="/traffic/get", method=RequestMethod.GET)
	@ApiOperation(value = "Get the traffic for the current business date and associated business unit")
	public @ResponseBody List<TrafficModel> getTraffic(TrafficRequest trafficRequest);

	/**
	 * Takes a SaveTrafficRequest body on a PUT and returns no content.
	 */
	@RequestMapping(path="/traffic/save", method=RequestMethod.PUT)
	@ApiOperation(value = "Write new traffic to CTX_Location_Traffic")
	public @ResponseBody void saveTraffic(@RequestBody SaveTrafficRequest saveTrafficRequest);
	
	/**
	 * Binds GetUsageStatRequest from query parameters, the same way getTraffic binds its request.
	 */
	@RequestMapping(path="/getLatestUsageStat", method=RequestMethod.GET)
	@ApiOperation(value = "Load a usage static entry to ctx_usage_statistic")
	public @ResponseBody GetUsageStatResponse getLatestUsageStat(GetUsageStatRequest getUsageStatRequest);

	/**
	 * Saves through a PUT body and, unlike saveTraffic, returns a response object.
	 */
	@RequestMapping(path="/usagestat/save", method=RequestMethod.PUT)
	@ApiOperation(value = "Save a usage static entry to ctx_usage_statistic")
	public @ResponseBody SaveUsageStatResponse saveUsageStat(@RequestBody SaveUsageStatRequest saveUsageStatRequest);
	
	/**
	 * Resolves the brand from a BusinessUnitBrandRequest sent as a POST body.
	 */
	@SuppressMethodLogging
	@RequestMapping(path = "/businessunitbrand", method=RequestMethod.POST)
	public @ResponseBody BusinessUnitBrandResponse getBusinessUnitBrandId(@RequestBody BusinessUnitBrandRequest businessUnitBrandRequest);
	
	/**
	 * Address fields travel in a POST body, and the result comes back as a
	 * ValidateAddressResponse.
	 */
	@RequestMapping(path = "/validateAddress", method=RequestMethod.POST)
	@ApiOperation(value = "Validates address information")
	public @ResponseBody ValidateAddressResponse validateAddress(@RequestBody ValidateAddressRequest validateAddressRequest);

	/**
	 * Takes no parameters and wraps the result in a NotificationsResponse.
	 */
	@RequestMapping(path = "/notifications", method=RequestMethod.GET)
	public @ResponseBody NotificationsResponse getNotifications();

	/**
	 * The notification details travel in a POST body, and a SendPushNotificationResponse is
	 * returned.
	 */
	@RequestMapping(path="/pushNotifications/send", method=RequestMethod.POST)
	@ApiOperation(value = "Sends a push notification to a mobile device")
	public @ResponseBody SendPushNotificationResponse sendPushNotification(@RequestBody SendPushNotificationRequest sendPushNotificationRequest);

	/**
	 * The registration details travel in a POST body, and the saved outcome comes back in a
	 * dedicated response type.
	 */
	@RequestMapping(path="/pushNotifications/register", method=RequestMethod.POST)
	@ApiOperation(value = "Registers a device to receive push notifications")
	public @ResponseBody SavePushNotificationRegistrationResponse savePushNotificationRegistration(@RequestBody SavePushNotificationRegistrationRequest savePushNotificationRegistrationRequest);

}
