/*
 * Serves configuration, sequences, locks, business units, screen layout rows, reference codes,
 * address checks and notifications over one PersistenceManager and the JdbcTemplate taken from it.
 * The caller's location is read from request headers on each call, and rows that carry a business
 * unit and a device column are narrowed by mostSpecific to one row per key for that location. The
 * config getters resolve through getConfig and then convert the stored string or parse it as JSON.
 * Sequence and lock operations rely on conditional SQL updates and inserts that catch duplicate
 * keys, and getNextSequence wraps its increment, creation and read in one transaction. Outside a
 * servlet request, the location falls back to ANY and the time offset to the server's own.
 */
package org.norsator.pos.context.service;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.apache.commons.lang3.StringUtils;
import org.norsator.pos.context.codes.AddressFormFieldIdTypeCode;
import org.norsator.pos.context.model.AddressModel;
import org.norsator.pos.context.model.AlertModel;
import org.norsator.pos.context.model.AreaCodeModel;
import org.norsator.pos.context.model.BusinessUnitModel;
import org.norsator.pos.context.model.ButtonModel;
import org.norsator.pos.context.model.CodeModel;
import org.norsator.pos.context.model.ConfigModel;
import org.norsator.pos.context.model.CountryModel;
import org.norsator.pos.context.model.CurrentBusinessDate;
import org.norsator.pos.context.model.FormFieldModel;
import org.norsator.pos.context.model.NotificationModel;
import org.norsator.pos.context.model.PromptModel;
import org.norsator.pos.context.model.PushNotificationRegistrationModel;
import org.norsator.pos.context.model.SequenceModel;
import org.norsator.pos.context.model.StateModel;
import org.norsator.pos.context.model.TrafficModel;
import org.norsator.pos.context.model.UsageStatModel;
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
import org.norsator.pos.persist.PersistenceManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestClient;
import org.springframework.web.client.RestClientException;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Serves /rest/context. The calling device names itself in the request headers deviceId,
 * businessUnitId and timezoneOffset; rows that may differ per location resolve to the most specific
 * one for it.
 */
@RestController("context")
public class ContextService implements IContextService {

    private static final Logger log = LoggerFactory.getLogger(ContextService.class);

    /** A location part that stands for any business unit or device. */
    public static final String ANY = "*";

    /**
     * Parses business dates given as eight digits, with year, month and day run together;
     * getLocalTimeForBusinessDate throws DateTimeParseException for any other form.
     */
    private static final DateTimeFormatter BUSINESS_DATE = DateTimeFormatter.ofPattern("yyyyMMdd");

    private final PersistenceManager persistence;
    private final JdbcTemplate jdbc;
    private final TransactionTemplate transactions;
    private final ObjectMapper objectMapper;
    private final JavaMailSender mailSender;
    /**
     * Created here rather than injected; only sendPushNotification uses it.
     */
    private final RestClient restClient = RestClient.create();
    /**
     * Supplies the four-digit prefix in getNextRandomizedSequence.
     */
    private final SecureRandom random = new SecureRandom();

    /**
     * The sender set on every message that sendEmail builds, bound from the pos.mail.from setting.
     */
    @Value("${pos.mail.from}")
    private String mailFrom;

    /**
     * The endpoint that sendPushNotification posts each message to, bound from
     * pos.push.gateway-url.
     */
    @Value("${pos.push.gateway-url}")
    private String pushGatewayUrl;

    public ContextService(PersistenceManager persistence, TransactionTemplate transactions, ObjectMapper objectMapper,
            JavaMailSender mailSender) {
        this.persistence = persistence;
        // Taken from the persistence manager rather than injected separately; the raw SQL for
        // sequences and locks runs through it.
        this.jdbc = persistence.getJdbcTemplate();
        this.transactions = transactions;
        this.objectMapper = objectMapper;
        this.mailSender = mailSender;
    }

    // The calling device, from the request headers.

    private static String header(String name) {
        // Returns null outside a servlet request or when the header is absent; a blank or
        // whitespace-only value also becomes null through trimToNull.
        return RequestContextHolder.getRequestAttributes() instanceof ServletRequestAttributes attributes
                ? StringUtils.trimToNull(attributes.getRequest().getHeader(name)) : null;
    }

    private static String deviceId() {
        // A missing deviceId header means ANY, so mostSpecific then accepts only rows stored for
        // any device.
        return StringUtils.defaultIfBlank(header("deviceId"), ANY);
    }

    private static String businessUnitId() {
        return StringUtils.defaultIfBlank(header("businessUnitId"), ANY);
    }

    private static ZoneOffset callerOffset() {
        String offset = header("timezoneOffset");
        // ZoneOffset.of accepts forms such as +02:00 or Z; a malformed header throws
        // DateTimeException instead of falling back to the server offset.
        return offset == null ? serverOffset() : ZoneOffset.of(offset);
    }

    private static ZoneOffset serverOffset() {
        // Uses the offset in force at this moment, so the result follows daylight-saving changes
        // in the server's zone.
        return ZoneId.systemDefault().getRules().getOffset(Instant.now());
    }

    /**
     * Of the rows that match the location (same or any business unit, same or any device), the most
     * specific for each key: same device, else same business unit, else any.
     */
    static <T> List<T> mostSpecific(List<T> rows, Function<T, ?> key, Function<T, String> rowBusinessUnitId,
            Function<T, String> rowDeviceId, String businessUnitId, String deviceId) {
        // LinkedHashMap keeps keys in the order they first appear in rows, so callers that don't
        // sort the result get storage order.
        Map<Object, T> best = new LinkedHashMap<>();
        // A device match ranks 2, a business unit match ranks 1, anything else 0; a caller part of
        // ANY earns no rank, because only rows with ANY in that part pass the filter then.
        Function<T, Integer> rank = row -> !ANY.equals(deviceId) && deviceId.equals(rowDeviceId.apply(row)) ? 2
                : !ANY.equals(businessUnitId) && businessUnitId.equals(rowBusinessUnitId.apply(row)) ? 1 : 0;
        for (T row : rows) {
            String rowUnit = rowBusinessUnitId.apply(row);
            String rowDevice = rowDeviceId.apply(row);
            // A row qualifies only if each of its parts is ANY or equals the caller's; row parts
            // must not be null, as they are dereferenced whenever they are not ANY.
            if ((ANY.equals(rowUnit) || rowUnit.equals(businessUnitId)) && (ANY.equals(rowDevice) || rowDevice.equals(deviceId))) {
                // On a tie the row seen first is kept. Example: for unit U1 and device D7, rows
                // (*,*), (U1,*) and (U1,D7) with one key rank 0, 1 and 2, and (U1,D7) wins.
                best.merge(key.apply(row), row, (kept, other) -> rank.apply(other) > rank.apply(kept) ? other : kept);
            }
        }
        // Returns a new ArrayList so callers can sort it in place.
        return new ArrayList<>(best.values());
    }

    // Config.

    private String configValue(String configName) {
        // Resolves for the calling device's location, so one name can yield different values per
        // business unit or device.
        ConfigModel config = getConfig(configName);
        return config == null ? null : config.getConfigValue();
    }

    private <T> T readConfig(String configName, JavaType type) {
        String value = configValue(configName);
        try {
            // A missing config gives null for any target type, not an empty object, list or map.
            return value == null ? null : objectMapper.readValue(value, type);
        } catch (JsonProcessingException e) {
            // Malformed JSON surfaces as IllegalStateException naming the config and the target
            // type.
            throw new IllegalStateException("Config " + configName + " is not a " + type, e);
        }
    }

    @Override
    public Long getLong(String configName, long defaultValue) {
        String value = configValue(configName);
        // The default applies only when no row matches; the value is trimmed first, so ' 42 '
        // gives 42, while non-numeric text throws NumberFormatException.
        return value == null ? defaultValue : Long.valueOf(value.trim());
    }

    @Override
    public Integer getInt(String configName, int defaultValue) {
        String value = configValue(configName);
        // As with getLong, surrounding spaces are trimmed, and text that is not an int, including
        // values beyond int range, throws NumberFormatException.
        return value == null ? defaultValue : Integer.valueOf(value.trim());
    }

    @Override
    public BigDecimal getBigDecimal(String configName, BigDecimal defaultValue) {
        String value = configValue(configName);
        // BigDecimal keeps the stored scale, so a stored 1.50 is not equals to 1.5 although
        // compareTo finds them equal.
        return value == null ? defaultValue : new BigDecimal(value.trim());
    }

    @Override
    public Boolean getBoolean(String configName, boolean defaultValue) {
        String value = configValue(configName);
        // Boolean.valueOf gives true only for 'true' in any letter case; other stored text such as
        // 'yes' or '1' gives false rather than the default.
        return value == null ? defaultValue : Boolean.valueOf(value.trim());
    }

    @Override
    public String getString(String configName, String defaultValue) {
        String value = configValue(configName);
        // Unlike the typed getters, the stored text is returned untrimmed.
        return value == null ? defaultValue : value;
    }

    @Override
    public ConfigModel getConfig(String configName) {
        // The location comes from the current request's headers, with missing parts treated as
        // ANY.
        return getConfig(new GetConfigByLocationRequest(configName, businessUnitId(), deviceId()));
    }

    @Override
    public ConfigModel getConfig(GetConfigByLocationRequest request) {
        // Fetches every row with this name, then keeps the most specific one for the location;
        // because all rows share one key, at most one survives.
        return mostSpecific(persistence.find(ConfigModel.class, "configName", request.getConfigName()),
                ConfigModel::getConfigName, ConfigModel::getBusinessUnitId, ConfigModel::getDeviceId,
                StringUtils.defaultIfBlank(request.getBusinessUnitId(), ANY), StringUtils.defaultIfBlank(request.getDeviceId(), ANY))
                .stream().findFirst().orElse(null);
    }

    @Override
    public void saveConfig(SaveConfigRequest request) {
        // Blank location parts are stored as ANY, so the row then applies to every business unit
        // or device.
        persistence.store(new ConfigModel(request.getConfigName(), StringUtils.defaultIfBlank(request.getBusinessUnitId(), ANY),
                StringUtils.defaultIfBlank(request.getDeviceId(), ANY), request.getConfigValue()));
    }

    @Override
    public <T> T getObject(String configName, Class<T> configClass) {
        return readConfig(configName, objectMapper.constructType(configClass));
    }

    @Override
    public <T> List<T> getList(String configName, Class<T> configClass) {
        // Builds a List-of-configClass type so Jackson turns each element into configClass instead
        // of a generic map.
        return readConfig(configName, objectMapper.getTypeFactory().constructCollectionType(List.class, configClass));
    }

    @Override
    public <V> Map<String, V> getMap(String configName, Class<V> configValueClass) {
        // Keys stay strings, and LinkedHashMap keeps the JSON object's key order.
        return readConfig(configName, objectMapper.getTypeFactory().constructMapType(LinkedHashMap.class, String.class, configValueClass));
    }

    // Sequences.

    private int incrementSequence(String sequenceName, String deviceId) {
        // Returns the number of rows changed, which is 0 when this sequence has no row yet for the
        // device.
        return jdbc.update("UPDATE ctx_sequence SET current_value = current_value + 1 WHERE sequence_name = ? AND device_id = ?",
                sequenceName, deviceId);
    }

    /**
     * The increment holds the row until the read in the same transaction, so no two calls get the
     * same value.
     */
    @Override
    public Long getNextSequence(String sequenceName, String deviceId) {
        // The callback's result is returned, and the read after the update sees this transaction's
        // own change.
        return transactions.execute(status -> {
            // Example with no row yet: the update changes 0 rows, the insert stores 1, and 1 is
            // read back. If a concurrent caller inserts first, initSequence returns false and the
            // increment is run again, giving 2.
            if (incrementSequence(sequenceName, deviceId) == 0
                    && !initSequence(new SequenceModel(sequenceName, deviceId, 1L))) {
                incrementSequence(sequenceName, deviceId);
            }
            // Reads the stored value back instead of computing it, so the returned number is what
            // the row now holds.
            return getSequence(sequenceName, deviceId).getCurrentValue();
        });
    }

    @Override
    public PeekSequenceResponse peekSequence(PeekSequenceRequest request) {
        SequenceModel sequence = getSequence(request.getSequenceName(), request.getDeviceId());
        // Shows the value the next increment would yield without changing anything; a missing
        // sequence peeks as 1. Another caller may take that value before it is used.
        return new PeekSequenceResponse((sequence == null ? 0 : sequence.getCurrentValue()) + 1);
    }

    @Override
    public CommitSequenceResponse commitSequence(CommitSequenceRequest request) {
        // Only moves a sequence forward, since the update matches only when the stored value is
        // below the requested one. Example: stored 10, committing 12 succeeds; committing 8
        // matches nothing, the insert then meets the existing key and success is false.
        boolean success = jdbc.update("UPDATE ctx_sequence SET current_value = ? WHERE sequence_name = ? AND device_id = ? AND current_value < ?",
                request.getValue(), request.getSequenceName(), request.getDeviceId(), request.getValue()) == 1
                || request.getValue() > 0 && initSequence(new SequenceModel(request.getSequenceName(), request.getDeviceId(), request.getValue()));
        return new CommitSequenceResponse(success);
    }

    @Override
    public Long getCurrentSequence(String sequenceName) {
        // Uses the device from the request headers, unlike getNextSequence, which takes it as an
        // argument.
        SequenceModel sequence = getSequence(sequenceName, deviceId());
        return sequence == null ? null : sequence.getCurrentValue();
    }

    /**
     * Four random digits before the next value: unique, as the prefix has a fixed length.
     */
    @Override
    public String getNextRandomizedSequence(String sequenceName) {
        // Example: nextInt gives 42 and the next value is 7, producing 00427; a next value of 123
        // would give 0042123.
        return String.format("%04d%d", random.nextInt(10000), getNextSequence(sequenceName, deviceId()));
    }

    @Override
    public SequenceModel getSequence(String sequenceName, String deviceId) {
        return persistence.findOne(SequenceModel.class, "sequenceName", sequenceName, "deviceId", deviceId);
    }

    @Override
    public boolean initSequence(SequenceModel sequence) {
        try {
            // A null current value starts the row at 0; returns true only when this call inserted
            // the row.
            return jdbc.update("INSERT INTO ctx_sequence (sequence_name, device_id, current_value) VALUES (?, ?, ?)",
                    sequence.getSequenceName(), sequence.getDeviceId(), Objects.requireNonNullElse(sequence.getCurrentValue(), 0L)) == 1;
        } catch (DuplicateKeyException e) {
            // Another caller made the row first; getNextSequence then runs its increment again.
            return false;
        }
    }

    // Business units.

    @Override
    public BusinessUnitModel getBusinessUnit(String businessUnitId) {
        return persistence.findOne(BusinessUnitModel.class, "businessUnitId", businessUnitId);
    }

    @Override
    public CurrentBusinessDate getBusinessUnitCurrentBusinessDate(String businessUnitId) {
        return persistence.findOne(CurrentBusinessDate.class, "businessUnitId", businessUnitId);
    }

    @Override
    public BusinessUnitsResponse getBusinessUnits(BusinessUnitsRequest request) {
        List<String> ids = request.getBusinessUnitIds();
        // A null or empty id list returns every business unit; otherwise unknown ids are dropped,
        // so the result keeps request order but can be shorter than the request.
        return new BusinessUnitsResponse(ids == null || ids.isEmpty() ? persistence.find(BusinessUnitModel.class)
                : ids.stream().map(this::getBusinessUnit).filter(Objects::nonNull).toList());
    }

    @Override
    public BusinessUnitModel updateBusinessUnitGeoCode(String businessUnitId, String geoCode) {
        BusinessUnitModel businessUnit = getBusinessUnit(businessUnitId);
        // An unknown id changes nothing and returns null.
        if (businessUnit != null) {
            businessUnit.setGeoCode(geoCode);
            persistence.store(businessUnit);
        }
        return businessUnit;
    }

    @Override
    public BusinessUnitBrandResponse getBusinessUnitBrandId(BusinessUnitBrandRequest request) {
        BusinessUnitModel businessUnit = getBusinessUnit(request.getBusinessUnitId());
        // An unknown business unit gives null, not a response holding a null brand.
        return businessUnit == null ? null : new BusinessUnitBrandResponse(businessUnit.getBrandId());
    }

    // Buttons and forms.

    private List<ButtonModel> buttons(Object... fieldValues) {
        // Rows are found by the given field and value pairs, then narrowed per button id for the
        // caller's location.
        List<ButtonModel> buttons = mostSpecific(persistence.find(ButtonModel.class, fieldValues), ButtonModel::getButtonId,
                ButtonModel::getBusinessUnitId, ButtonModel::getDeviceId, businessUnitId(), deviceId());
        // Sorting after narrowing orders by the displayOrder of the rows that won.
        buttons.sort(Comparator.comparingInt(ButtonModel::getDisplayOrder));
        return buttons;
    }

    @Override
    public ButtonsResponse getButtons(String buttonGroupName) {
        return new ButtonsResponse(buttons("buttonGroupId", buttonGroupName));
    }

    @Override
    public ButtonModel getButton(String buttonGroupId, String buttonId) {
        // With both ids in the query, at most one button survives mostSpecific.
        return buttons("buttonGroupId", buttonGroupId, "buttonId", buttonId).stream().findFirst().orElse(null);
    }

    private List<FormFieldModel> formFields(String formGroupId, String formId) {
        List<FormFieldModel> fields = mostSpecific(persistence.find(FormFieldModel.class, "formGroupId", formGroupId, "formId", formId),
                FormFieldModel::getFieldId, FormFieldModel::getBusinessUnitId, FormFieldModel::getDeviceId, businessUnitId(), deviceId());
        fields.sort(Comparator.comparingInt(FormFieldModel::getDisplayOrder));
        return fields;
    }

    @Override
    public FormResponse getFormFields(String formGroupId, String formId) {
        return new FormResponse(formGroupId, formId, formFields(formGroupId, formId));
    }

    @Override
    public Boolean isFormExists(String formGroupId, String formId) {
        // A form counts as present only when at least one field row applies to the caller's
        // location; rows stored only for other devices or units don't count.
        return !formFields(formGroupId, formId).isEmpty();
    }

    // Local time: the caller's wall-clock time, as a time of the server's zone.

    @Override
    public Date getLocalTime() {
        // Takes the caller's wall-clock reading and reinterprets it in the server zone. Example:
        // caller at +02:00 reading 14:00 and server at UTC gives a Date for 14:00 UTC, two hours
        // after the real instant.
        return Date.from(LocalDateTime.now(callerOffset()).atZone(ZoneId.systemDefault()).toInstant());
    }

    @Override
    public Date getLocalTimeForBusinessDate(String businessDate) {
        // Joins the given date with the caller's current time of day, again read as a time in the
        // server zone.
        return Date.from(LocalDate.parse(businessDate, BUSINESS_DATE).atTime(LocalTime.now(callerOffset()))
                .atZone(ZoneId.systemDefault()).toInstant());
    }

    @Override
    public Integer getLocalTimeOffset() {
        // Example: caller +02:00 (7200 s) and server +00:00 gives 120 minutes; a caller behind the
        // server gives a negative number.
        return (callerOffset().getTotalSeconds() - serverOffset().getTotalSeconds()) / 60;
    }

    @Override
    public Integer getServerTimeOffsetFromUtc() {
        // Minutes east of UTC, for example -300 for a server at -05:00.
        return serverOffset().getTotalSeconds() / 60;
    }

    // Codes, countries, area codes and prompts.

    private List<CodeModel> codes(String codeGroupId) {
        List<CodeModel> codes = persistence.find(CodeModel.class, "codeGroupId", codeGroupId);
        // Reason codes go through this same lookup, so both kinds come from the code rows and are
        // ordered by displayOrder.
        codes.sort(Comparator.comparingInt(CodeModel::getDisplayOrder));
        return codes;
    }

    @Override
    public CodesResponse getCodes(String codeGroupId) {
        return new CodesResponse(codes(codeGroupId));
    }

    @Override
    public ReasonCodesResponse getReasonCodes(String reasonCodeGroupId) {
        return new ReasonCodesResponse(codes(reasonCodeGroupId));
    }

    private CountryModel withStates(CountryModel country) {
        if (country != null) {
            // Runs one query for the country's states on every call, so getCountries issues one
            // extra query per country.
            country.setStates(persistence.find(StateModel.class, "countryId", country.getCountryId()));
        }
        return country;
    }

    @Override
    public List<CountryModel> getCountries() {
        return persistence.find(CountryModel.class).stream().map(this::withStates).toList();
    }

    @Override
    public CountryModel getCountry(String countryId) {
        return withStates(persistence.findOne(CountryModel.class, "countryId", countryId));
    }

    @Override
    public StateModel getState(String stateId, String countryId) {
        return persistence.findOne(StateModel.class, "stateId", stateId, "countryId", countryId);
    }

    @Override
    public List<StateModel> getStates() {
        return persistence.find(StateModel.class);
    }

    @Override
    public boolean isValidAreaCode(String areaCode) {
        return persistence.findOne(AreaCodeModel.class, "areaCode", areaCode) != null;
    }

    @Override
    public PromptModel getPrompt(String promptId) {
        return persistence.findOne(PromptModel.class, "promptId", promptId);
    }

    /**
     * line1, city and postal code must be filled, the country stored, and the state a stored state
     * of that country.
     */
    @Override
    public ValidateAddressResponse validateAddress(ValidateAddressRequest request) {
        AddressModel address = request.getAddress();
        List<AddressFormFieldIdTypeCode> invalidFields = new ArrayList<>();
        // Every check runs, so the response lists every invalid field rather than only the first;
        // whitespace-only text counts as blank.
        if (StringUtils.isBlank(address.getLine1())) {
            invalidFields.add(AddressFormFieldIdTypeCode.LINE1);
        }
        if (StringUtils.isBlank(address.getCity())) {
            invalidFields.add(AddressFormFieldIdTypeCode.CITY);
        }
        // Fails when the state id is missing or is stored only under another country.
        if (getState(address.getStateId(), address.getCountryId()) == null) {
            invalidFields.add(AddressFormFieldIdTypeCode.STATE);
        }
        if (StringUtils.isBlank(address.getPostalCode())) {
            invalidFields.add(AddressFormFieldIdTypeCode.POSTALCODE);
        }
        if (persistence.findOne(CountryModel.class, "countryId", address.getCountryId()) == null) {
            invalidFields.add(AddressFormFieldIdTypeCode.COUNTRY);
        }
        // Valid exactly when no field was flagged.
        return new ValidateAddressResponse(invalidFields.isEmpty(), invalidFields);
    }

    @Override
    public HashResponse hashValue(HashRequest request) {
        try {
            // Hashes the UTF-8 bytes of the value and returns the 32-byte digest as 64 lowercase
            // hex characters.
            return new HashResponse(HexFormat.of().formatHex(
                    MessageDigest.getInstance("SHA-256").digest(request.getValue().getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            // The Java platform is required to provide SHA-256, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }

    // Versions, email, locks and alerts.

    @Override
    public void saveVersions(SaveVersionsRequest request) {
        // Stores each version model with its own store call.
        request.getVersions().forEach(persistence::store);
    }

    @Override
    public VersionModel getVersion(String installationId, String componentName) {
        return persistence.findOne(VersionModel.class, "installationId", installationId, "componentName", componentName);
    }

    @Override
    public void sendEmail(SendEmailRequest request) {
        SimpleMailMessage message = new SimpleMailMessage();
        message.setFrom(mailFrom);
        message.setTo(request.getTo());
        message.setSubject(request.getSubject());
        message.setText(request.getBody());
        // Errors from the mail sender are not caught here and reach the caller.
        mailSender.send(message);
    }

    /** One conditional update, so two concurrent calls never both take the lock. */
    @Override
    public boolean getLock(String lockId, String lockName) {
        // Also succeeds when the same lockId already holds the lock, so taking it again is
        // harmless; a missing lock row makes this return false until initLock creates it.
        return jdbc.update("UPDATE ctx_lock SET lock_id = ? WHERE lock_name = ? AND (lock_id IS NULL OR lock_id = ?)",
                lockId, lockName, lockId) == 1;
    }

    @Override
    public boolean releaseLock(String lockId, String lockName) {
        // Only the holder can release; a different lockId matches nothing and returns false.
        return jdbc.update("UPDATE ctx_lock SET lock_id = NULL WHERE lock_name = ? AND lock_id = ?", lockName, lockId) == 1;
    }

    /** True when the lock row was missing and is now made. */
    @Override
    public boolean initLock(String lockName) {
        try {
            // Inserts only the name, leaving the other columns at their defaults.
            return jdbc.update("INSERT INTO ctx_lock (lock_name) VALUES (?)", lockName) == 1;
        } catch (DuplicateKeyException e) {
            return false;
        }
    }

    @Override
    public AlertModel createAlert(AlertRequest request) {
        // The alert id comes from the alert sequence of the reporting device, so ids are distinct
        // per device; the model returned by store is passed back.
        return persistence.store(new AlertModel(getNextSequence(AlertModel.ALERT_SEQUENCE_NAME, request.getDeviceId()),
                request.getAlertType(), request.getAlertMessage(), request.getStackTrace(), request.getDeviceId(),
                request.getBusinessDate(), request.getSequenceNumber(), request.getPayloadType(), request.getPayload()));
    }

    // Traffic and usage statistics.

    @Override
    public List<TrafficModel> getTraffic(TrafficRequest request) {
        String businessDate = request.getBusinessDate();
        // Without a business date, the unit's current one is used; if that is unknown too, the
        // query runs with a null date.
        if (businessDate == null) {
            CurrentBusinessDate current = getBusinessUnitCurrentBusinessDate(request.getBusinessUnitId());
            businessDate = current == null ? null : current.getBusinessDate();
        }
        List<TrafficModel> traffic = persistence.find(TrafficModel.class, "businessUnitId", request.getBusinessUnitId(),
                "businessDate", businessDate);
        // Returns traffic rows in hour order.
        traffic.sort(Comparator.comparingInt(TrafficModel::getHour));
        return traffic;
    }

    @Override
    public void saveTraffic(SaveTrafficRequest request) {
        request.getTraffic().forEach(persistence::store);
    }

    @Override
    public GetUsageStatResponse getLatestUsageStat(GetUsageStatRequest request) {
        // Picks the row with the latest statTime; when none is found the result is null, not an
        // empty response.
        return persistence.find(UsageStatModel.class, "statName", request.getStatName(), "deviceId", request.getDeviceId())
                .stream().max(Comparator.comparing(UsageStatModel::getStatTime)).map(GetUsageStatResponse::new).orElse(null);
    }

    @Override
    public SaveUsageStatResponse saveUsageStat(SaveUsageStatRequest request) {
        persistence.store(request.getUsageStat());
        // Reports true whenever store returns without throwing.
        return new SaveUsageStatResponse(true);
    }

    // Notifications.

    @Override
    public NotificationsResponse getNotifications() {
        // Reads every notification, then keeps per notification id the row most specific to the
        // caller's location.
        return new NotificationsResponse(mostSpecific(persistence.find(NotificationModel.class), NotificationModel::getNotificationId,
                NotificationModel::getBusinessUnitId, NotificationModel::getDeviceId, businessUnitId(), deviceId()));
    }

    /**
     * The JSON body the gateway receives, with token, title and message fields.
     */
    private record PushMessage(String token, String title, String message) {}

    /** Posts the message to the push gateway once per token that the device registered. */
    @Override
    public SendPushNotificationResponse sendPushNotification(SendPushNotificationRequest request) {
        int sentCount = 0;
        for (PushNotificationRegistrationModel registration
                : persistence.find(PushNotificationRegistrationModel.class, "deviceId", request.getDeviceId())) {
            try {
                restClient.post().uri(pushGatewayUrl).contentType(MediaType.APPLICATION_JSON)
                        .body(new PushMessage(registration.getToken(), request.getTitle(), request.getMessage()))
                        .retrieve().toBodilessEntity();
                // Counts only posts the gateway accepted; the count is zero when the device has no
                // registrations.
                sentCount++;
            } catch (RestClientException e) {
                // A failed post is logged and skipped, so one bad token doesn't stop delivery to
                // the rest.
                log.warn("Push to device {} failed: {}", request.getDeviceId(), e.getMessage());
            }
        }
        return new SendPushNotificationResponse(sentCount);
    }

    @Override
    public SavePushNotificationRegistrationResponse savePushNotificationRegistration(SavePushNotificationRegistrationRequest request) {
        // Stores a new registration; sendPushNotification then posts one message for each stored
        // token of the device.
        persistence.store(new PushNotificationRegistrationModel(request.getDeviceId(), request.getToken()));
        return new SavePushNotificationRegistrationResponse(true);
    }
}
