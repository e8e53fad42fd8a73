/*
 * Answers the repeat-delivery endpoints by reading and writing models through PersistenceManager,
 * with IContextService giving history sequence numbers and MessageSource localizing cadence names.
 * One cadence lookup, offeredCadences, falls back from item rows to product rows to the full
 * cadence list, and both deal building and validation use it. Creating a delivery first runs the
 * same per-line validation, then stores the delivery, its bill-to if any, its ship-to and an OPEN
 * history row, all keyed by one generated UUID. Voiding goes through a conditional SQL update so
 * that only an OPEN delivery changes, and creating or voiding each writes a history row.
 */
package org.norsator.pos.repeatdelivery.service;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.BinaryOperator;
import java.util.function.Function;

import org.apache.commons.lang3.StringUtils;
import org.joda.money.Money;
import org.norsator.pos.context.model.OrderAddressModel;
import org.norsator.pos.context.service.IContextService;
import org.norsator.pos.persist.PersistenceManager;
import org.norsator.pos.repeatdelivery.codes.CreateRepeatDeliveryHistoryResponseCode;
import org.norsator.pos.repeatdelivery.codes.CreateRepeatDeliveryResponseCode;
import org.norsator.pos.repeatdelivery.codes.GetRepeatDeliveriesResultCode;
import org.norsator.pos.repeatdelivery.codes.GetRepeatDeliveryDealsResultCode;
import org.norsator.pos.repeatdelivery.codes.RepeatDeliveryCadenceItemResponseCode;
import org.norsator.pos.repeatdelivery.codes.RepeatDeliveryCadencesResponseCode;
import org.norsator.pos.repeatdelivery.codes.RepeatDeliveryErrorLineCode;
import org.norsator.pos.repeatdelivery.codes.RepeatDeliveryEventCode;
import org.norsator.pos.repeatdelivery.codes.RepeatDeliveryItemTypeCode;
import org.norsator.pos.repeatdelivery.codes.RepeatDeliveryStatusCode;
import org.norsator.pos.repeatdelivery.codes.RepeatDeliveryValidationResultCode;
import org.norsator.pos.repeatdelivery.codes.ValidationLineResultCode;
import org.norsator.pos.repeatdelivery.codes.VoidRepeatDeliveriesResultCode;
import org.norsator.pos.repeatdelivery.codes.VoidRepeatDeliveryResultCode;
import org.norsator.pos.repeatdelivery.model.CadenceModel;
import org.norsator.pos.repeatdelivery.model.ItemCadenceModel;
import org.norsator.pos.repeatdelivery.model.RepeatDeliveryBillToAddressModel;
import org.norsator.pos.repeatdelivery.model.RepeatDeliveryHistoryModel;
import org.norsator.pos.repeatdelivery.model.RepeatDeliveryModel;
import org.norsator.pos.repeatdelivery.model.RepeatDeliveryShipToAddressModel;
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
import org.norsator.pos.repeatdelivery.service.model.RepeatDeliveryDealLine;
import org.norsator.pos.repeatdelivery.service.model.RepeatDeliveryErrorLine;
import org.norsator.pos.repeatdelivery.service.model.RepeatDeliveryItemCadenceResponse;
import org.norsator.pos.repeatdelivery.service.model.RepeatDeliveryLine;
import org.norsator.pos.repeatdelivery.service.model.RepeatDeliveryValidationRequest;
import org.norsator.pos.repeatdelivery.service.model.RepeatDeliveryValidationResponse;
import org.norsator.pos.repeatdelivery.service.model.VoidRepeatDeliveriesRequest;
import org.norsator.pos.repeatdelivery.service.model.VoidRepeatDeliveriesResponse;
import org.springframework.beans.BeanUtils;
import org.springframework.context.MessageSource;
import org.springframework.dao.DataAccessException;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves /rest/repeatDelivery: cadences, deals, validation, and the repeat deliveries themselves with
 * their addresses and history, over the persistence layer.
 */
@RestController("repeatDelivery")
public class RepeatDeliveryService implements IRepeatDeliveryService {

    /**
     * Business dates travel as eight-digit year, month, day strings with no separators, and
     * getFirstExpectedDeliveryDate both parses and formats with this pattern.
     */
    private static final DateTimeFormatter BUSINESS_DATE = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** The device of the history sequence: any. */
    private static final String ANY_DEVICE = "*";

    /**
     * Holds every model that is read or written here, and gives the JdbcTemplate for the
     * conditional void update.
     */
    private final PersistenceManager persistence;
    private final IContextService contextService;
    private final MessageSource messages;

    public RepeatDeliveryService(PersistenceManager persistence, IContextService contextService, MessageSource messages) {
        this.persistence = persistence;
        this.contextService = contextService;
        this.messages = messages;
    }

    // Cadences.

    /** The locale that the path names, or null when it names no language. */
    private static Locale parseLocale(String locale) {
        // Underscores become hyphens, so both the underscore and the hyphen forms parse.
        // forLanguageTag does not throw on a bad tag; instead it yields an empty language, which
        // this method turns into null. A null string throws NullPointerException.
        Locale parsed = Locale.forLanguageTag(locale.replace('_', '-'));
        return parsed.getLanguage().isEmpty() ? null : parsed;
    }

    /** The cadence with its displayName looked up as a message key, the stored text as fallback. */
    private CadenceModel localized(CadenceModel cadence, Locale locale) {
        // The stored displayName serves as both the message key and the default, so a name with no
        // message for the locale comes back unchanged. The given cadence object is changed in
        // place.
        cadence.setDisplayName(messages.getMessage(cadence.getDisplayName(), null, cadence.getDisplayName(), locale));
        return cadence;
    }

    private List<CadenceModel> allCadences() {
        // Sorted ascending by displayOrder; Stream.toList gives an unmodifiable list.
        return persistence.find(CadenceModel.class).stream().sorted(Comparator.comparingInt(CadenceModel::getDisplayOrder)).toList();
    }

    /** The cadences that ItemCadenceModel rows give the item, in their order, each with the row's default flag. */
    private List<CadenceModel> itemCadences(String merchandiseId, RepeatDeliveryItemTypeCode itemTypeCode) {
        // Rows are taken in displayOrder, and each row's cadenceId is looked up on its own. A row
        // whose id matches no CadenceModel adds nothing. The row's default flag is written onto
        // each matching cadence, replacing the value it held.
        return persistence.find(ItemCadenceModel.class, "merchandiseId", merchandiseId, "itemTypeCode", itemTypeCode).stream()
                .sorted(Comparator.comparingInt(ItemCadenceModel::getDisplayOrder))
                .flatMap(row -> persistence.find(CadenceModel.class, "cadenceId", row.getCadenceId()).stream()
                        .map(cadence -> {
                            cadence.setDefaultCadence(row.isDefaultCadence());
                            return cadence;
                        }))
                .toList();
    }

    /** The cadences offered for an item: its own, else its product's, else all of them. */
    private List<CadenceModel> offeredCadences(String itemId, String productId) {
        // Item rows win outright. Product rows are tried only when the item yields nothing, and
        // every cadence is offered only when both are empty, so the result is empty only when no
        // CadenceModel is stored at all.
        List<CadenceModel> cadences = itemCadences(itemId, RepeatDeliveryItemTypeCode.ITEM);
        if (cadences.isEmpty()) {
            cadences = itemCadences(productId, RepeatDeliveryItemTypeCode.PRODUCT);
        }
        return cadences.isEmpty() ? allCadences() : cadences;
    }

    @Override
    public RepeatDeliveryCadencesResponse getCadences(String locale) {
        // An unparsable locale fails the whole request before anything is read.
        Locale parsed = parseLocale(locale);
        if (parsed == null) {
            return new RepeatDeliveryCadencesResponse(null, RepeatDeliveryCadencesResponseCode.FAILURE_LOCALE);
        }
        return new RepeatDeliveryCadencesResponse(allCadences().stream().map(c -> localized(c, parsed)).toList(),
                RepeatDeliveryCadencesResponseCode.SUCCESS);
    }

    @Override
    public RepeatDeliveryItemCadenceResponse getCadencesByIdAndType(String merchandiseId, RepeatDeliveryItemTypeCode itemTypeCode,
            String locale) {
        // The locale is parsed first, but when both inputs are bad the blank merchandise id is the
        // failure reported.
        Locale parsed = parseLocale(locale);
        RepeatDeliveryItemCadenceResponse.RepeatDeliveryItemCadenceResponseBuilder response = RepeatDeliveryItemCadenceResponse.builder();
        if (StringUtils.isBlank(merchandiseId)) {
            return response.statusCode(RepeatDeliveryCadenceItemResponseCode.FAILURE_MERCHANDISE_ID).build();
        } else if (parsed == null) {
            return response.statusCode(RepeatDeliveryCadenceItemResponseCode.FAILURE_LOCALE).build();
        }
        // Any runtime failure in the lookup, persistence errors included, becomes ERROR instead of
        // propagating.
        try {
            List<CadenceModel> cadences = itemCadences(merchandiseId, itemTypeCode);
            // Unlike offeredCadences, nothing falls back here: an id with no rows of this type is
            // NOT_FOUND.
            if (cadences.isEmpty()) {
                return response.statusCode(RepeatDeliveryCadenceItemResponseCode.NOT_FOUND).build();
            }
            // The LinkedHashSet keeps displayOrder and drops any cadence that CadenceModel's
            // equals treats as one already added.
            return response.cadences(new LinkedHashSet<>(cadences.stream().map(c -> localized(c, parsed)).toList()))
                    .statusCode(RepeatDeliveryCadenceItemResponseCode.SUCCESS).build();
        } catch (RuntimeException e) {
            return response.statusCode(RepeatDeliveryCadenceItemResponseCode.ERROR).build();
        }
    }

    // Deals.

    /** The sum of the lines' non-null values, or null when all are null. */
    private static <V> V sum(List<RepeatDeliveryLine> lines, Function<RepeatDeliveryLine, V> value, BinaryOperator<V> plus) {
        // Nulls are skipped: quantities 2, null and 3 sum to 5, while all-null values give null
        // instead of zero.
        return lines.stream().map(value).filter(Objects::nonNull).reduce(plus).orElse(null);
    }

    /** The lines of one item as one deal line, offering the item's cadences. */
    private RepeatDeliveryDealLine dealLine(List<RepeatDeliveryLine> lines) {
        RepeatDeliveryDealLine deal = new RepeatDeliveryDealLine();
        // Ids, descriptions and other unsummed fields come from the group's first line; the sums
        // below then overwrite the copied totals.
        BeanUtils.copyProperties(lines.get(0), deal);
        deal.setRdQuantity(sum(lines, RepeatDeliveryLine::getRdQuantity, BigDecimal::add));
        deal.setBasketQuantity(sum(lines, RepeatDeliveryLine::getBasketQuantity, BigDecimal::add));
        deal.setExtendedAmount(sum(lines, RepeatDeliveryLine::getExtendedAmount, Money::plus));
        deal.setExtendedDiscountedAmount(sum(lines, RepeatDeliveryLine::getExtendedDiscountedAmount, Money::plus));
        // Each grouped line's id is appended, so the deal refers back to every basket line it
        // merged.
        lines.forEach(line -> deal.getRefLineIds().add(line.getLineId()));
        deal.setCadenceOptions(new LinkedHashSet<>(offeredCadences(deal.getItemId(), deal.getProductId())));
        // The offered list falls back to every cadence, so a deal is ineligible only when no
        // cadence is stored.
        deal.setRepeatDeliveryEligible(!deal.getCadenceOptions().isEmpty());
        return deal;
    }

    @Override
    public GetRepeatDeliveryDealsResponse getRepeatDeliveryDeals(GetRepeatDeliveryDealsRequest request) {
        // Without a customer, only the failure code is returned and no line is grouped or checked.
        if (StringUtils.isBlank(request.getCustomerId())) {
            return GetRepeatDeliveryDealsResponse.builder().resultCode(GetRepeatDeliveryDealsResultCode.FAIL_NO_CUSTOMER).build();
        }
        List<RepeatDeliveryErrorLine> errorLines = new ArrayList<>();
        Map<String, List<RepeatDeliveryLine>> linesByItem = new LinkedHashMap<>();
        for (RepeatDeliveryLine line : request.getLines()) {
            // A line with neither id becomes an error line that carries its own copied fields plus
            // INVALID_NO_MERCHANDISE_ID, and it is left out of the deals.
            if (StringUtils.isAllBlank(line.getItemId(), line.getProductId())) {
                RepeatDeliveryErrorLine error = new RepeatDeliveryErrorLine();
                BeanUtils.copyProperties(line, error);
                error.setErrorCode(RepeatDeliveryErrorLineCode.INVALID_NO_MERCHANDISE_ID);
                errorLines.add(error);
            } else {
                // The key prefers itemId and is prefixed by kind, so an item and a product that
                // share an id string stay apart. Lines with the same key merge into one deal, and
                // the deals keep the order in which each key first appeared.
                String item = StringUtils.isNotBlank(line.getItemId()) ? "item " + line.getItemId() : "product " + line.getProductId();
                linesByItem.computeIfAbsent(item, key -> new ArrayList<>()).add(line);
            }
        }
        // The result is SUCCESS even when every line ends up in errorLines.
        return new GetRepeatDeliveryDealsResponse(GetRepeatDeliveryDealsResultCode.SUCCESS,
                linesByItem.values().stream().map(this::dealLine).toList(), errorLines);
    }

    // Validation.

    /** The address to ship to: the ship-to, else a bill-to marked useAsShippingAddress, else null. */
    private static OrderAddressModel shippingAddress(CreateRepeatDeliveryRequest request) {
        // A present ship-to always wins; a bill-to counts only when its useAsShippingAddress flag
        // is set.
        RepeatDeliveryBillToAddressModel billTo = request.getBillToAddress();
        return request.getShipToAddress() != null ? request.getShipToAddress()
                : billTo != null && billTo.isUseAsShippingAddress() ? billTo : null;
    }

    private ValidationLineResultCode validate(CreateRepeatDeliveryRequest request) {
        OrderAddressModel shipTo = shippingAddress(request);
        // The checks run in order and the first failure is returned, so a line with a blank item
        // and a zero quantity reports INVALID_OTHER.
        if (StringUtils.isBlank(request.getItemId())) {
            return ValidationLineResultCode.INVALID_OTHER;
        } else if (request.getQuantity() == null || request.getQuantity().signum() <= 0) {
            return ValidationLineResultCode.INVALID_QUANTITY;
        } else if (offeredCadences(request.getItemId(), null).stream().noneMatch(c -> c.getCadenceId().equals(request.getCadenceId()))) {
            return ValidationLineResultCode.INVALID_CADENCE;
        } else if (shipTo == null || shipTo.getAddressModel() == null || shipTo.getAddressModel().isEmpty()) {
            return ValidationLineResultCode.INVALID_NOT_SHIPPABLE;
        }
        return ValidationLineResultCode.VALID;
    }

    @Override
    public RepeatDeliveryValidationResponse validate(RepeatDeliveryValidationRequest request) {
        // There is one code per request line, in request order, and the overall code is SUCCESS
        // however many lines are invalid.
        return new RepeatDeliveryValidationResponse(RepeatDeliveryValidationResultCode.SUCCESS,
                request.getRepeatDeliveries().stream().map(this::validate).toList());
    }

    // Repeat deliveries.

    @Override
    public CreateRepeatDeliveryResponse createRepeatDelivery(CreateRepeatDeliveryRequest request) {
        // Runs the same checks as the validate endpoint, so nothing is stored here without an
        // item, a positive quantity, an offered cadence and a shipping address. Only pass or fail
        // is kept, not which check failed.
        if (!validate(request).isValid()) {
            return new CreateRepeatDeliveryResponse(CreateRepeatDeliveryResponseCode.FAIL_INVALID, null);
        }
        // One random UUID keys the delivery, both address rows and the history rows.
        String id = UUID.randomUUID().toString();
        OrderAddressModel shipping = shippingAddress(request);
        // The ship-to row is a new copy of whichever address was resolved; shipping cannot be null
        // here because validation passed. A bill-to used as the shipping address is therefore
        // stored twice, once in each address table.
        RepeatDeliveryShipToAddressModel shipTo = new RepeatDeliveryShipToAddressModel(id, shipping.getFirstName(), shipping.getLastName(),
                shipping.getPhone(), shipping.getEmail(), shipping.getAddressModel());
        RepeatDeliveryBillToAddressModel billTo = request.getBillToAddress();
        RepeatDeliveryModel delivery = RepeatDeliveryModel.builder().repeatDeliveryId(id).posDeviceId(request.getPosDeviceId())
                .businessDate(request.getBusinessDate()).businessUnitId(request.getBusinessUnitId()).itemId(request.getItemId())
                .itemDescription(request.getItemDescription()).quantity(request.getQuantity()).cadenceId(request.getCadenceId())
                .customerId(request.getCustomerId()).sellingChannelCode(request.getSellingChannelCode())
                .statusCode(RepeatDeliveryStatusCode.OPEN).billToAddress(billTo).shipToAddress(shipTo).build();
        try {
            // The delivery is stored first, then the bill-to, the ship-to and the OPEN history
            // row. A DataAccessException at any step gives FAIL_PERSISTENCE_ERROR with no
            // delivery; other runtime exceptions propagate.
            persistence.store(delivery);
            if (billTo != null) {
                // The request's bill-to object gets the new id in place, and the returned delivery
                // holds that same object.
                billTo.setRepeatDeliveryId(id);
                persistence.store(billTo);
            }
            persistence.store(shipTo);
            storeHistory(id, RepeatDeliveryEventCode.OPEN, null);
        } catch (DataAccessException e) {
            return new CreateRepeatDeliveryResponse(CreateRepeatDeliveryResponseCode.FAIL_PERSISTENCE_ERROR, null);
        }
        return new CreateRepeatDeliveryResponse(CreateRepeatDeliveryResponseCode.SUCCESS, delivery);
    }

    @Override
    public GetRepeatDeliveriesResponse getRepeatDeliveries(GetRepeatDeliveriesRequest request) {
        // A null statusCode lists every delivery of the customer; otherwise only deliveries with
        // that status are listed.
        List<RepeatDeliveryModel> deliveries = request.getStatusCode() == null
                ? persistence.find(RepeatDeliveryModel.class, "customerId", request.getCustomerId())
                : persistence.find(RepeatDeliveryModel.class, "customerId", request.getCustomerId(), "statusCode", request.getStatusCode());
        for (RepeatDeliveryModel delivery : deliveries) {
            String id = delivery.getRepeatDeliveryId();
            // Each delivery costs two extra lookups, one per address table, and their results
            // replace whatever addresses the delivery row carried.
            delivery.setBillToAddress(persistence.findOne(RepeatDeliveryBillToAddressModel.class, "repeatDeliveryId", id));
            delivery.setShipToAddress(persistence.findOne(RepeatDeliveryShipToAddressModel.class, "repeatDeliveryId", id));
        }
        return new GetRepeatDeliveriesResponse(GetRepeatDeliveriesResultCode.SUCCESS, deliveries);
    }

    // History.

    private void storeHistory(String repeatDeliveryId, RepeatDeliveryEventCode event, String message) {
        // The history number comes from the named history sequence, requested under the any-device
        // key.
        persistence.store(new RepeatDeliveryHistoryModel(repeatDeliveryId,
                contextService.getNextSequence(RepeatDeliveryHistoryModel.RPD_HISTORY_SEQUENCE_NAME, ANY_DEVICE), event, message));
    }

    @Override
    public CreateRepeatDeliveryHistoryResponse createRepeatDeliveryHistory(CreateRepeatDeliveryHistoryRequest request) {
        RepeatDeliveryStatusCode status = request.getRepeatDeliveryStatusCode();
        // The delivery only has to exist; whether the requested status suits its current one is
        // not checked, and its own status is not changed here.
        if (status == null || persistence.findOne(RepeatDeliveryModel.class, "repeatDeliveryId", request.getRepeatDeliveryId()) == null) {
            return new CreateRepeatDeliveryHistoryResponse(CreateRepeatDeliveryHistoryResponseCode.FAIL_INVALID);
        }
        // The status is turned into the event code whose string value is the same.
        storeHistory(request.getRepeatDeliveryId(), RepeatDeliveryEventCode.of(status.getValue()), request.getOptionalMessage());
        return new CreateRepeatDeliveryHistoryResponse(CreateRepeatDeliveryHistoryResponseCode.SUCCESS);
    }

    // Void.

    /** Turns an OPEN delivery VOIDED in one conditional update, so of two voids only one succeeds. */
    private VoidRepeatDeliveryResultCode voidRepeatDelivery(String id) {
        // The status condition in the WHERE clause makes the check and the change one statement,
        // so two concurrent voids cannot both see OPEN. The column names are literals and must
        // match the table's columns.
        int voided = persistence.getJdbcTemplate().update("UPDATE " + PersistenceManager.tableName(RepeatDeliveryModel.class)
                + " SET status_code = ? WHERE repeat_delivery_id = ? AND status_code = ?",
                RepeatDeliveryStatusCode.VOIDED.getValue(), id, RepeatDeliveryStatusCode.OPEN.getValue());
        // Zero rows means either that the id is unknown or that the status is not OPEN; the
        // follow-up read tells the two apart.
        if (voided == 0) {
            return persistence.findOne(RepeatDeliveryModel.class, "repeatDeliveryId", id) == null
                    ? VoidRepeatDeliveryResultCode.FAIL_ID_NOT_FOUND : VoidRepeatDeliveryResultCode.NOT_VOIDABLE;
        }
        // History is written only after the update changed a row, so a repeated void adds no
        // second VOIDED entry.
        storeHistory(id, RepeatDeliveryEventCode.VOIDED, null);
        return VoidRepeatDeliveryResultCode.SUCCESSFULLY_VOIDED;
    }

    @Override
    public VoidRepeatDeliveriesResponse voidRepeatDeliveries(VoidRepeatDeliveriesRequest request) {
        Map<String, VoidRepeatDeliveryResultCode> results = new LinkedHashMap<>();
        // Each id is voided on its own and its outcome is stored under that id. A duplicate id is
        // tried twice: the second try finds it already VOIDED, and NOT_VOIDABLE overwrites the
        // first SUCCESSFULLY_VOIDED entry.
        request.getRepeatDeliveryIds().forEach(id -> results.put(id, voidRepeatDelivery(id)));
        // The overall code is SUCCESS whatever the outcome for each id.
        return new VoidRepeatDeliveriesResponse(VoidRepeatDeliveriesResultCode.SUCCESS, results);
    }

    // Dates.

    @Override
    public String getFirstExpectedDeliveryDate(GetFirstExpectedDeliveryDateRequest request) {
        // An unknown cadence gives null instead of a date.
        CadenceModel cadence = persistence.findOne(CadenceModel.class, "cadenceId", request.getCadenceId());
        if (cadence == null) {
            return null;
        }
        // The first delivery falls one cadence period after the business date; for example, a
        // period of 2 in a unit that maps to ChronoUnit.WEEKS moves the date 14 days. A date that
        // is not in the eight-digit pattern throws DateTimeParseException.
        return LocalDate.parse(request.getBusinessDate(), BUSINESS_DATE)
                .plus(cadence.getPeriod(), cadence.getPeriodUnitsCode().getChronoUnit()).format(BUSINESS_DATE);
    }
}
