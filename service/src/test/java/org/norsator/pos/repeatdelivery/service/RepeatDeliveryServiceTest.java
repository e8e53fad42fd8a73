/*
 * Drives the repeat-delivery REST endpoints through MockMvc against cadences stored before each
 * test, reading history rows straight from the persistence manager. JSON bodies are built from
 * string fragments: delivery fills in a fixed business date and channel, and the address constants
 * supply ship-to or bill-to blocks. Tests that create deliveries use their own customer ids, so
 * queries by customer return only that test's deliveries. Outcomes are mostly judged by the codes
 * in the response body, since every POST must answer HTTP 200.
 */
package org.norsator.pos.repeatdelivery.service;

import static org.hamcrest.Matchers.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.norsator.pos.repeatdelivery.codes.PeriodUnitsTypeCode.*;
import static org.norsator.pos.repeatdelivery.codes.RepeatDeliveryItemTypeCode.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import java.util.Comparator;
import java.util.List;

import com.jayway.jsonpath.JsonPath;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.norsator.pos.persist.PersistenceManager;
import org.norsator.pos.repeatdelivery.model.CadenceModel;
import org.norsator.pos.repeatdelivery.model.ItemCadenceModel;
import org.norsator.pos.repeatdelivery.model.RepeatDeliveryHistoryModel;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

@SpringBootTest
@AutoConfigureMockMvc
class RepeatDeliveryServiceTest {

    private static final String URL = "/rest/repeatDelivery/";
    /**
     * A fragment without braces, so it can be embedded in both ship-to and bill-to objects.
     */
    private static final String ADDRESS = "\"firstName\":\"Ann\",\"addressModel\":{\"line1\":\"1 Main St\",\"city\":\"Albany\"}";
    private static final String SHIP_TO = ",\"shipToAddress\":{" + ADDRESS + "}";
    /**
     * A bill-to address marked to ship to as well; the create test shows the service then fills
     * the ship-to address from it.
     */
    private static final String BILL_TO_SHIPS = ",\"billToAddress\":{\"useAsShippingAddress\":true," + ADDRESS + "}";

    @Autowired
    MockMvc mvc;

    @Autowired
    PersistenceManager persistence;

    /** Item RDT-I1 offers RDT-W (its default) then RDT-M, product RDT-P1 offers RDT-D; stored out of order. */
    @BeforeEach
    void storeCadences() {
        // The fifth argument sets display order, so the list puts RDT-D (901), RDT-W (902) then
        // RDT-M (903); names such as cadence.monthly are looked up for the locale, while RDT ten
        // days comes back as written.
        persistence.store(new CadenceModel("RDT-M", 1, MONTHS, "cadence.monthly", 903, true));
        persistence.store(new CadenceModel("RDT-D", 10, DAYS, "RDT ten days", 901, false));
        persistence.store(new CadenceModel("RDT-W", 2, WEEKS, "cadence.biweekly", 902, false));
        // Item links carry a position and a default flag: RDT-W, at position 1 and marked default,
        // comes before RDT-M for item RDT-I1, and links are kept per merchandise type.
        persistence.store(new ItemCadenceModel("RDT-I1", ITEM, "RDT-M", 2, false));
        persistence.store(new ItemCadenceModel("RDT-I1", ITEM, "RDT-W", 1, true));
        persistence.store(new ItemCadenceModel("RDT-P1", PRODUCT, "RDT-D", 1, true));
    }

    /**
     * Every POST must answer 200, so failures show only as response codes in the body.
     */
    private ResultActions send(MockHttpServletRequestBuilder request, String json) throws Exception {
        return mvc.perform(request.contentType(MediaType.APPLICATION_JSON).content(json)).andExpect(status().isOk());
    }

    private ResultActions post(String path, String json) throws Exception {
        return send(MockMvcRequestBuilders.post(URL + path), json);
    }

    /**
     * No status check here, since one call expects 400.
     */
    private ResultActions get(String path) throws Exception {
        return mvc.perform(MockMvcRequestBuilders.get(URL + path));
    }

    /**
     * A null item becomes a bare JSON null; more is appended inside the object and must start with
     * a comma.
     */
    private static String delivery(String item, int quantity, String cadence, String more) {
        return "{\"businessDate\":\"20260131\",\"sellingChannelCode\":\"POS\",\"itemId\":%s,\"quantity\":%d,\"cadenceId\":\"%s\"%s}"
                .formatted(item == null ? null : '"' + item + '"', quantity, cadence, more);
    }

    /**
     * Creates a quantity-2 RDT-W delivery for the customer, billed and shipped to the same
     * address, checks SUCCESS and returns the generated id.
     */
    private String create(String customer) throws Exception {
        String body = post("createRepeatDelivery", delivery("RDT-I1", 2, "RDT-W", BILL_TO_SHIPS + ",\"customerId\":\"" + customer + "\""))
                .andExpect(jsonPath("$.responseCode").value("SUCCESS")).andReturn().getResponse().getContentAsString();
        return JsonPath.read(body, "$.repeatDeliveryModel.repeatDeliveryId");
    }

    /** The delivery's history events with their messages, in sequence order. */
    private List<String> history(String id) {
        // Sorted by sequence number so the list does not depend on the order find returns rows in;
        // a null message prints as null, as in OPEN null.
        return persistence.find(RepeatDeliveryHistoryModel.class, "repeatDeliveryId", id).stream()
                .sorted(Comparator.comparing(RepeatDeliveryHistoryModel::getSequenceNumber))
                .map(event -> event.getEventCode() + " " + event.getMessage()).toList();
    }

    /**
     * Only the last three entries are checked, so other cadences listed before them do not matter;
     * 12 is rejected as a locale.
     */
    @Test
    void cadencesComeInDisplayOrderNamedForTheLocale() throws Exception {
        get("cadences/fr_FR").andExpect(jsonPath("$.statusCode").value("SUCCESS"))
                .andExpect(jsonPath("$.cadences[-3:].cadenceId").value(contains("RDT-D", "RDT-W", "RDT-M")))
                .andExpect(jsonPath("$.cadences[-3:].displayName").value(contains("RDT ten days", "Toutes les 2 semaines", "Chaque mois")));
        get("cadences/12").andExpect(jsonPath("$.statusCode").value("FAILURE_LOCALE"));
    }

    /**
     * RDT-I1 is linked only as ITEM, so PRODUCT finds nothing; a blank id fails on the merchandise
     * id; BOX is no type code, so the request fails with 400.
     */
    @Test
    void itemCadencesComeInTheItemsOrderWithItsDefault() throws Exception {
        get("itemCadences/RDT-I1/ITEM/fr").andExpect(jsonPath("$.statusCode").value("SUCCESS"))
                .andExpect(jsonPath("$.cadences[*].cadenceId").value(contains("RDT-W", "RDT-M")))
                .andExpect(jsonPath("$.cadences[*].defaultCadence").value(contains(true, false)))
                .andExpect(jsonPath("$.cadences[1].displayName").value("Chaque mois"));
        get("itemCadences/RDT-I1/PRODUCT/en").andExpect(jsonPath("$.statusCode").value("NOT_FOUND"));
        get("itemCadences/ /ITEM/en").andExpect(jsonPath("$.statusCode").value("FAILURE_MERCHANDISE_ID"));
        get("itemCadences/RDT-I1/ITEM/12").andExpect(jsonPath("$.statusCode").value("FAILURE_LOCALE"));
        get("itemCadences/RDT-I1/BOX/en").andExpect(status().isBadRequest());
    }

    /**
     * LineIds 1 and 5 share item RDT-I1 and join into one deal, quantity 1+2=3 and amount 10+5=15.
     * Product RDT-P1 offers RDT-D, item RDT-I9 has no links and is offered all cadences, and
     * lineId 4, with neither id, becomes an error line instead of a deal.
     */
    @Test
    void dealsJoinTheLinesOfOneItemAndReportLinesWithoutMerchandise() throws Exception {
        String lines = """
                [{"lineId":"1","itemId":"RDT-I1","rdQuantity":1,"extendedAmount":{"amount":10,"currency":"USD"}},
                 {"lineId":"2","productId":"RDT-P1"}, {"lineId":"3","itemId":"RDT-I9"}, {"lineId":"4"},
                 {"lineId":"5","itemId":"RDT-I1","rdQuantity":2,"extendedAmount":{"amount":5,"currency":"USD"}}]""";
        String deal = "$.dealLines[0].";
        post("getDeals", "{\"customerId\":\"RDT-C\",\"lines\":" + lines + "}").andExpect(jsonPath("$.resultCode").value("SUCCESS"))
                .andExpect(jsonPath("$.dealLines", hasSize(3)))
                .andExpect(jsonPath(deal + "refLineIds").value(containsInAnyOrder("1", "5")))
                .andExpect(jsonPath(deal + "rdQuantity").value(3))
                .andExpect(jsonPath(deal + "extendedAmount.amount").value(15.0))
                .andExpect(jsonPath(deal + "repeatDeliveryEligible").value(true))
                .andExpect(jsonPath(deal + "cadenceOptions[*].cadenceId").value(contains("RDT-W", "RDT-M")))
                .andExpect(jsonPath("$.dealLines[1].cadenceOptions[*].cadenceId").value(contains("RDT-D")))
                .andExpect(jsonPath("$.dealLines[2].cadenceOptions[*].cadenceId").value(hasItems("RDT-D", "RDT-W", "RDT-M")))
                .andExpect(jsonPath("$.errorLines[*].lineId").value(contains("4")))
                .andExpect(jsonPath("$.errorLines[0].errorCode").value("INVALID_NO_MERCHANDISE_ID"));
        // Without a customer id the request fails, even with no lines.
        post("getDeals", "{\"lines\":[]}").andExpect(jsonPath("$.resultCode").value("FAIL_NO_CUSTOMER"));
    }

    /**
     * Six deliveries get six verdicts in order: no item, quantity zero, RDT-D not offered for
     * RDT-I1, an empty ship-to address, a bill-to address not marked for shipping, and finally the
     * valid one; the overall result is still SUCCESS.
     */
    @Test
    void validationGivesAVerdictPerDeliveryInRequestOrder() throws Exception {
        String deliveries = String.join(",", delivery(null, 1, "RDT-W", SHIP_TO), delivery("RDT-I1", 0, "RDT-W", SHIP_TO),
                delivery("RDT-I1", 1, "RDT-D", SHIP_TO), delivery("RDT-I1", 1, "RDT-W", ",\"shipToAddress\":{\"addressModel\":{}}"),
                delivery("RDT-I1", 1, "RDT-W", ",\"billToAddress\":{" + ADDRESS + "}"),
                delivery("RDT-I1", 1, "RDT-W", BILL_TO_SHIPS));
        post("validate", "{\"repeatDeliveries\":[" + deliveries + "]}").andExpect(jsonPath("$.resultCode").value("SUCCESS"))
                .andExpect(jsonPath("$.lineResults").value(contains("INVALID_OTHER", "INVALID_QUANTITY", "INVALID_CADENCE",
                        "INVALID_NOT_SHIPPABLE", "INVALID_NOT_SHIPPABLE", "VALID")));
    }

    @Test
    void createStoresAnOpenDeliveryWithItsAddresses() throws Exception {
        // The delivery is created with only a bill-to address, yet the query returns a ship-to
        // name and city, copied from it; history holds the single OPEN event.
        String id = create("RDT-C28");
        assertEquals(List.of("OPEN null"), history(id));
        String found = "$.repeatDeliveries[0].";
        post("getRepeatDeliveries", "{\"customerId\":\"RDT-C28\",\"statusCode\":\"OPEN\"}")
                .andExpect(jsonPath("$.resultCode").value("SUCCESS"))
                .andExpect(jsonPath("$.repeatDeliveries[*].repeatDeliveryId").value(contains(id)))
                .andExpect(jsonPath(found + "quantity").value(2))
                .andExpect(jsonPath(found + "billToAddress.useAsShippingAddress").value(true))
                .andExpect(jsonPath(found + "shipToAddress.firstName").value("Ann"))
                .andExpect(jsonPath(found + "shipToAddress.addressModel.city").value("Albany"));
        // A zero quantity fails validation on create as well.
        post("createRepeatDelivery", delivery("RDT-I1", 0, "RDT-W", SHIP_TO)).andExpect(jsonPath("$.responseCode").value("FAIL_INVALID"));
        // The later businessDate key wins, and the column requires one.
        post("createRepeatDelivery", delivery("RDT-I1", 1, "RDT-W", SHIP_TO + ",\"businessDate\":null"))
                .andExpect(jsonPath("$.responseCode").value("FAIL_PERSISTENCE_ERROR"));
    }

    @Test
    void historyEventsFollowInSequence() throws Exception {
        // A history event is added after the OPEN one with its message; an unknown delivery id or
        // a null status is refused.
        String id = create("RDT-C29");
        String event = "{\"repeatDeliveryId\":\"%s\",\"repeatDeliveryStatusCode\":%s,\"optionalMessage\":\"Shipped\"}";
        post("createRepeatDeliveryHistory", event.formatted(id, "\"COMPLETED\"")).andExpect(jsonPath("$.responseCode").value("SUCCESS"));
        assertEquals(List.of("OPEN null", "COMPLETED Shipped"), history(id));
        post("createRepeatDeliveryHistory", event.formatted("RDT-NONE", "\"COMPLETED\"")).andExpect(jsonPath("$.responseCode").value("FAIL_INVALID"));
        post("createRepeatDeliveryHistory", event.formatted(id, null)).andExpect(jsonPath("$.responseCode").value("FAIL_INVALID"));
    }

    @Test
    void voidTurnsOnlyAnOpenDeliveryVoided() throws Exception {
        // A second delivery for the same customer stays OPEN, so the VOIDED query must return only
        // the first.
        String id = create("RDT-C30");
        create("RDT-C30");
        String request = "{\"repeatDeliveryIds\":[\"" + id + "\",\"RDT-NONE\"]}";
        post("voidRepeatDeliveries", request).andExpect(jsonPath("$.resultCode").value("SUCCESS"))
                .andExpect(jsonPath("$.results['" + id + "']").value("SUCCESSFULLY_VOIDED"))
                .andExpect(jsonPath("$.results['RDT-NONE']").value("FAIL_ID_NOT_FOUND"));
        // Once voided the delivery is no longer voidable, and history shows one VOIDED event, so
        // the second attempt added none.
        post("voidRepeatDeliveries", request).andExpect(jsonPath("$.results['" + id + "']").value("NOT_VOIDABLE"));
        assertEquals(List.of("OPEN null", "VOIDED null"), history(id));
        post("getRepeatDeliveries", "{\"customerId\":\"RDT-C30\",\"statusCode\":\"VOIDED\"}")
                .andExpect(jsonPath("$.repeatDeliveries[*].repeatDeliveryId").value(contains(id)));
    }

    /**
     * A month after the 31st lands on the last day of February, and two weeks can cross into the
     * next year; an unknown cadence gives an empty body.
     */
    @Test
    void firstExpectedDeliveryIsOnePeriodAfterTheBusinessDate() throws Exception {
        String request = "{\"cadenceId\":\"%s\",\"businessDate\":\"%s\"}";
        post("date/firstExpectedDelivery", request.formatted("RDT-M", "20260131")).andExpect(content().string("20260228"));
        post("date/firstExpectedDelivery", request.formatted("RDT-W", "20261224")).andExpect(content().string("20270107"));
        post("date/firstExpectedDelivery", request.formatted("RDT-NONE", "20261224")).andExpect(content().string(""));
    }
}
