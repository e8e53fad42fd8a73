/*
 * Integration tests that drive the /rest/context endpoints through MockMvc against a full Spring
 * Boot context. Where concurrency or typed maps are checked, they also call the injected
 * IContextService directly. An in-process SMTP server on port 13025 takes the sent mail, and one
 * test starts a local HTTP server on port 18090 to take push requests. The helper call adds
 * headers given as name and value pairs plus an optional JSON body, and fetch wraps it for GET.
 * All tests share one application context and its stored data, and many assert on rows that none
 * of them save.
 */
package org.norsator.pos.context.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.endsWith;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.IntStream;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest
@AutoConfigureMockMvc
class ContextServiceTest {

    private static final String BASE = "/rest/context";

    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP.port(13025)).withPerMethodLifecycle(false);

    @Autowired
    MockMvc mvc;

    @Autowired
    IContextService contextService;

    /**
     * Headers alternate name and value, so an odd count throws ArrayIndexOutOfBoundsException. A
     * null body sends neither content nor a content type.
     */
    private ResultActions call(MockHttpServletRequestBuilder request, String body, String... headers) throws Exception {
        for (int i = 0; i < headers.length; i += 2) {
            request.header(headers[i], headers[i + 1]);
        }
        if (body != null) {
            request.contentType(MediaType.APPLICATION_JSON).content(body);
        }
        return mvc.perform(request);
    }

    private ResultActions fetch(String path, String... headers) throws Exception {
        return call(get(BASE + path), null, headers);
    }

    /**
     * The value is spliced into the JSON unquoted, so callers pass text already quoted, such as
     * "\"any\"" for the string any.
     */
    private void saveConfig(String name, String unit, String device, String value) throws Exception {
        call(put(BASE + "/config/save"), "{\"configName\":\"" + name + "\",\"businessUnitId\":\"" + unit
                + "\",\"deviceId\":\"" + device + "\",\"configValue\":" + value + "}");
    }

    @Test
    void configResolvesToTheMostSpecificRowForTheCaller() throws Exception {
        // Saves three rows for one name at growing specificity: no ids, unit B1 with any device,
        // and device D1 with any unit.
        saveConfig("greeting", "", "", "\"any\"");
        saveConfig("greeting", "B1", "*", "\"unit\"");
        saveConfig("greeting", "*", "D1", "\"device\"");

        fetch("/config/greeting").andExpect(jsonPath("$.configValue").value("any"));
        // A unit header alone picks the unit row over the row with no ids.
        fetch("/config/greeting", "businessUnitId", "B1").andExpect(jsonPath("$.configValue").value("unit"));
        // With both headers the device row wins over the unit row.
        fetch("/config/greeting", "businessUnitId", "B1", "deviceId", "D1").andExpect(jsonPath("$.configValue").value("device"));
        // A unit and device with no rows of their own fall back to the row saved with empty ids.
        fetch("/config/greeting", "businessUnitId", "B2", "deviceId", "D2").andExpect(jsonPath("$.configValue").value("any"));
        // byLocation reads unit and device from the body instead of the headers. D9 has no row, so
        // the B1 unit row applies.
        call(post(BASE + "/config/byLocation"), "{\"configName\":\"greeting\",\"businessUnitId\":\"B1\",\"deviceId\":\"D9\"}")
                .andExpect(jsonPath("$.configValue").value("unit"));
        // An unknown config name answers with an empty body.
        fetch("/config/none").andExpect(content().string(""));
    }

    @Test
    void typedConfigGivesTheValueOrTheDefault() throws Exception {
        // The stored text has spaces around it, so the numeric endpoints must trim before parsing:
        // " 42 " reads as 42 for both long and int.
        saveConfig("limit", "*", "*", "\" 42 \"");
        saveConfig("rate", "*", "*", "\"0.075\"");
        saveConfig("enabled", "*", "*", "\"true\"");

        fetch("/long/limit/default/7").andExpect(content().string("42"));
        // Each typed endpoint falls back to the default given in the path when no row exists, for
        // example 7 for long and fallback for string.
        fetch("/long/missing/default/7").andExpect(content().string("7"));
        fetch("/int/limit/default/7").andExpect(content().string("42"));
        fetch("/bigdecimal/rate/default/1.5").andExpect(content().string("0.075"));
        fetch("/bigdecimal/missing/default/1.5").andExpect(content().string("1.5"));
        fetch("/boolean/enabled/default/false").andExpect(content().string("true"));
        fetch("/boolean/missing/default/false").andExpect(content().string("false"));
        fetch("/string/missing/default/fallback").andExpect(content().string("fallback"));
    }

    @Test
    void configReadsAsObjectsOfTheNamedClass() throws Exception {
        // The stored config value is a JSON string that holds escaped JSON. The object, list and
        // map endpoints parse that inner text into the class named in the path.
        saveConfig("matcher", "*", "*", "\"{\\\"pattern\\\":\\\"[0-9]+\\\"}\"");
        saveConfig("sizes", "*", "*", "\"[1, 2, 3]\"");
        saveConfig("matchers", "*", "*", "\"{\\\"upc\\\":{\\\"pattern\\\":\\\"[0-9]{12}\\\"}}\"");
        String matcherClass = "org.norsator.pos.context.service.model.InputMatcherConfig";

        fetch("/config/matcher/object/" + matcherClass).andExpect(jsonPath("$.pattern").value("[0-9]+"));
        // list/java.lang.Integer turns the stored text [1, 2, 3] into a JSON array of integers.
        fetch("/config/sizes/list/java.lang.Integer").andExpect(content().json("[1,2,3]"));
        fetch("/config/matchers/map/" + matcherClass).andExpect(jsonPath("$.upc.pattern").value("[0-9]{12}"));
        // getMap, the call InputService relies on, yields typed InputMatcherConfig values keyed by
        // the inner JSON object's keys.
        assertThat(contextService.getMap("matchers", org.norsator.pos.context.service.model.InputMatcherConfig.class)
                .get("upc").getPattern()).isEqualTo("[0-9]{12}");
    }

    @Test
    void sequencesCountPeekAndCommit() throws Exception {
        // A sequence never used before hands out 1 on its first next and 2 on the second.
        fetch("/sequence/TICKET/deviceId/D1/next").andExpect(content().string("1"));
        fetch("/sequence/TICKET/deviceId/D1/next").andExpect(content().string("2"));
        // Reading the current value, by path or by header, does not advance the sequence.
        fetch("/sequence/TICKET/deviceId/D1").andExpect(jsonPath("$.currentValue").value(2));
        fetch("/sequence/TICKET/curr", "deviceId", "D1").andExpect(content().string("2"));
        // nextRandom advances the sequence to 3. Only the final digit is checked, so the rest of
        // the returned value may vary.
        fetch("/sequence/TICKET/nextRandom", "deviceId", "D1").andExpect(content().string(endsWith("3")));
        // init refuses a sequence that already exists and answers false. For a new name it stores
        // the start value and answers true.
        call(post(BASE + "/sequence/init"), "{\"sequenceName\":\"TICKET\",\"deviceId\":\"D1\",\"currentValue\":0}")
                .andExpect(content().string("false"));
        call(post(BASE + "/sequence/init"), "{\"sequenceName\":\"ORDER\",\"deviceId\":\"D1\",\"currentValue\":100}")
                .andExpect(content().string("true"));

        String peek = "{\"sequenceName\":\"ORDER\",\"deviceId\":\"D1\"}";
        // peek shows the current value plus one without consuming it, so two peeks both give 101.
        call(post(BASE + "/sequence/peek"), peek).andExpect(jsonPath("$.value").value(101));
        call(post(BASE + "/sequence/peek"), peek).andExpect(jsonPath("$.value").value(101));
        // Committing 101 succeeds once. A second commit of the same 101 fails because the sequence
        // already stands at 101.
        call(put(BASE + "/sequence/commit"), "{\"sequenceName\":\"ORDER\",\"deviceId\":\"D1\",\"value\":101}")
                .andExpect(jsonPath("$.success").value(true));
        call(put(BASE + "/sequence/commit"), "{\"sequenceName\":\"ORDER\",\"deviceId\":\"D1\",\"value\":101}")
                .andExpect(jsonPath("$.success").value(false));
        // Committing to a sequence that does not exist creates it at 5, so peek then gives 6.
        call(put(BASE + "/sequence/commit"), "{\"sequenceName\":\"NEW\",\"deviceId\":\"D1\",\"value\":5}")
                .andExpect(jsonPath("$.success").value(true));
        call(post(BASE + "/sequence/peek"), "{\"sequenceName\":\"NEW\",\"deviceId\":\"D1\"}").andExpect(jsonPath("$.value").value(6));
    }

    @Test
    void concurrentCallsNeverShareASequenceValueOrALock() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(8);
        try {
            // Eight threads share 80 getNextSequence calls on one new sequence. Eighty distinct
            // results, among them 1 and 80, show that no two calls got the same value.
            List<Future<Long>> values = IntStream.range(0, 80)
                    .mapToObj(i -> pool.submit(() -> contextService.getNextSequence("RACE", "D1"))).toList();
            Set<Long> distinct = ConcurrentHashMap.newKeySet();
            for (Future<Long> value : values) {
                distinct.add(value.get());
            }
            assertThat(distinct).hasSize(80).contains(1L, 80L);

            // The lock is initialised before the race because a lock that was never initialised
            // cannot be taken. Eight holders then race for it, and exactly one may win.
            contextService.initLock("RACE");
            List<Future<Boolean>> wins = IntStream.range(0, 8)
                    .mapToObj(i -> pool.submit(() -> contextService.getLock("holder" + i, "RACE"))).toList();
            int won = 0;
            for (Future<Boolean> win : wins) {
                won += win.get() ? 1 : 0;
            }
            assertThat(won).isEqualTo(1);
        } finally {
            // Shut down in finally so a failed assertion does not leave the pool threads running.
            pool.shutdown();
        }
    }

    @Test
    void locksAreHeldByOneIdUntilItReleases() throws Exception {
        // Getting a lock that was never initialised fails.
        fetch("/lockId/A/lockName/DRAWER/get").andExpect(content().string("false"));
        // init succeeds only the first time for a name.
        fetch("/lockName/DRAWER/init").andExpect(content().string("true"));
        fetch("/lockName/DRAWER/init").andExpect(content().string("false"));
        fetch("/lockId/A/lockName/DRAWER/get").andExpect(content().string("true"));
        // The current holder can get the lock again, so the same id is not refused.
        fetch("/lockId/A/lockName/DRAWER/get").andExpect(content().string("true"));
        fetch("/lockId/B/lockName/DRAWER/get").andExpect(content().string("false"));
        // Only the holder may release. B's release fails and A keeps the lock.
        fetch("/lockId/B/lockName/DRAWER/release").andExpect(content().string("false"));
        fetch("/lockId/A/lockName/DRAWER/release").andExpect(content().string("true"));
        // Once A has released, B can take the lock.
        fetch("/lockId/B/lockName/DRAWER/get").andExpect(content().string("true"));
    }

    @Test
    void businessUnitsAndTheirDatesAndBrands() throws Exception {
        fetch("/businessunit/1001").andExpect(jsonPath("$.businessUnitName").value("Main Street"));
        fetch("/businessunit/1001/businessDate").andExpect(jsonPath("$.businessDate").value("20261216"));
        // Unknown ids such as 9999 are dropped from the result, which holds exactly 1002.
        call(post(BASE + "/businessunits"),
                "{\"businessUnitIds\":[\"1002\",\"9999\"]}").andExpect(jsonPath("$.businessUnits[*].businessUnitId").value(contains("1002")));
        // An empty id list does not mean none: unit 1001 is among the units returned.
        call(post(BASE + "/businessunits"), "{\"businessUnitIds\":[]}")
                .andExpect(jsonPath("$.businessUnits[*].businessUnitId").value(hasItem("1001")));
        // The geo code update persists, as the following GET of unit 1002 shows.
        call(put(BASE + "/businessunit/1002/geoCode/CA-QC"), null).andExpect(jsonPath("$.geoCode").value("CA-QC"));
        fetch("/businessunit/1002").andExpect(jsonPath("$.geoCode").value("CA-QC"));
        call(post(BASE + "/businessunitbrand"), "{\"businessUnitId\":\"1002\"}").andExpect(jsonPath("$.brandId").value("NORS-EXPRESS"));
        // An unknown unit gives an empty body instead of a brand.
        call(post(BASE + "/businessunitbrand"), "{\"businessUnitId\":\"9999\"}").andExpect(content().string(""));
    }

    @Test
    void buttonsAndFormFieldsResolvePerLocationInDisplayOrder() throws Exception {
        // Without location headers the default buttons come back in display order. Unit 1001 with
        // device POS01 gets its own buttons in their own order.
        fetch("/buttons/MAIN").andExpect(jsonPath("$.buttons[*].buttonText").value(contains("Sale", "Return")));
        fetch("/buttons/MAIN", "businessUnitId", "1001", "deviceId", "POS01")
                .andExpect(jsonPath("$.buttons[*].buttonText").value(contains("Store return", "Quick sale")));
        // A single button also resolves per location, here from the unit header alone.
        fetch("/button/MAIN/RETURN", "businessUnitId", "1001").andExpect(jsonPath("$.action").value("START_STORE_RETURN"));

        fetch("/group/CUSTOMER/form/ADD").andExpect(jsonPath("$.formFields[*].fieldId").value(contains("lastName", "email")));
        // For unit 1001 the form gains a phone field ahead of the shared fields, and the fields
        // keep their display order.
        fetch("/group/CUSTOMER/form/ADD", "businessUnitId", "1001")
                .andExpect(jsonPath("$.formId").value("ADD"))
                .andExpect(jsonPath("$.formFields[*].fieldId").value(contains("phone", "lastName", "email")))
                .andExpect(jsonPath("$.formFields[0].fieldType").value("PHONE"));
        // exists answers plain text true or false.
        fetch("/group/CUSTOMER/form/ADD/exists").andExpect(content().string("true"));
        fetch("/group/CUSTOMER/form/NONE/exists").andExpect(content().string("false"));
    }

    @Test
    void localTimeFollowsTheCallersOffset() throws Exception {
        // The server's offset in minutes from UTC: the total seconds of the default zone's current
        // offset divided by 60.
        int server = ZoneId.systemDefault().getRules().getOffset(Instant.now()).getTotalSeconds() / 60;
        fetch("/servertimeoffsetfromutc").andExpect(content().string(String.valueOf(server)));
        // The caller's offset minus the server's: +02:00 is 120 minutes, so a server at UTC+1
        // answers 60.
        fetch("/localtimeoffset", "timezoneOffset", "+02:00").andExpect(content().string(String.valueOf(120 - server)));
        // Without the header the caller is taken to be on server time, so the difference is 0.
        fetch("/localtimeoffset").andExpect(content().string("0"));
        // Called directly, with no timezone header, getLocalTime must stay within five seconds of
        // the current time.
        long shifted = contextService.getLocalTime().getTime();
        assertThat(shifted).isCloseTo(System.currentTimeMillis(), org.assertj.core.data.Offset.offset(5000L));
        // The date in the path comes back as a quoted ISO string. Only its prefix is checked,
        // which leaves room for the offset to shift the day.
        fetch("/localtime/20261224").andExpect(content().string(startsWith("\"2026-12-2")));
    }

    @Test
    void codesCountriesStatesAreaCodesAndPrompts() throws Exception {
        // Codes come back in their stored order, and the reason-code view carries a description
        // for each.
        fetch("/codes/RETURN_REASON").andExpect(jsonPath("$.codes[*].codeId").value(contains("WRONG_SIZE", "DAMAGED")));
        fetch("/reasoncodes/RETURN_REASON").andExpect(jsonPath("$.reasonCodes[0].description").value("Wrong size"));
        // The JSONPath filter selects the country whose id is CA and reads its state ids.
        fetch("/countries").andExpect(jsonPath("$[?(@.countryId=='CA')].states[*].stateId").value(contains("ON")));
        fetch("/country/US").andExpect(jsonPath("$.states[*].stateId").value(contains("NY", "CA")));
        fetch("/state/ON/country/CA").andExpect(jsonPath("$.stateName").value("Ontario"));
        // A state looked up under a country it does not belong to gives an empty body.
        fetch("/state/ON/country/US").andExpect(content().string(""));
        fetch("/states").andExpect(jsonPath("$[*].stateId").value(hasItem("NY")));
        // Area-code checks answer plain text true or false.
        fetch("/isValidAreaCode/416").andExpect(content().string("true"));
        fetch("/isValidAreaCode/999").andExpect(content().string("false"));
        fetch("/prompt/AGE_CHECK").andExpect(jsonPath("$.promptTime").value("ITEM_SCANNED"));
    }

    @Test
    void addressValidationNamesEachInvalidField() throws Exception {
        // A complete address is valid and lists no invalid fields.
        call(post(BASE + "/validateAddress"), "{\"addressType\":\"SHIPPING_ADDRESS\",\"address\":{\"line1\":\"1 Elm\","
                + "\"city\":\"Albany\",\"stateId\":\"NY\",\"countryId\":\"US\",\"postalCode\":\"12207\"}}")
                .andExpect(jsonPath("$.valid").value(true)).andExpect(jsonPath("$.invalidFields").isEmpty());
        // A blank line1, a missing city and postal code, and a state outside the country each add
        // a field name, in the order line1, city, state, postalCode. The request carries no
        // addressType at all.
        call(post(BASE + "/validateAddress"), "{\"address\":{\"line1\":\" \",\"stateId\":\"ON\",\"countryId\":\"US\"}}")
                .andExpect(jsonPath("$.valid").value(false))
                .andExpect(jsonPath("$.invalidFields").value(contains("line1", "city", "state", "postalCode")));
        // An unknown country makes both state and country invalid, with state listed first.
        call(post(BASE + "/validateAddress"), "{\"address\":{\"line1\":\"1\",\"city\":\"c\",\"postalCode\":\"p\",\"countryId\":\"XX\"}}")
                .andExpect(jsonPath("$.invalidFields").value(contains("state", "country")));
    }

    @Test
    void hashesVersionsAndAlerts() throws Exception {
        // The hash of abc must equal this fixed hex value, so the same input always gives the same
        // hash.
        call(put(BASE + "/hash"), "{\"value\":\"abc\"}")
                .andExpect(jsonPath("$.hashedValue").value("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad"));

        // Saving the same installation and component again replaces the version, so 1.3 is read
        // back.
        call(put(BASE + "/versions"), "{\"versions\":[{\"installationId\":\"I1\",\"componentName\":\"pos\",\"version\":\"1.2\"}]}");
        call(put(BASE + "/versions"), "{\"versions\":[{\"installationId\":\"I1\",\"componentName\":\"pos\",\"version\":\"1.3\"}]}");
        fetch("/versions/I1/pos").andExpect(jsonPath("$.version").value("1.3"));

        String alert = "{\"alertType\":\"PAYMENT_ERROR\",\"alertMessage\":\"declined\",\"deviceId\":\"ALERTER\","
                + "\"businessDate\":\"20261216\",\"sequenceNumber\":7}";
        // Each saved alert gets the next id, starting at 1 here, even when the same alert body is
        // saved twice.
        call(put(BASE + "/alert"), alert).andExpect(jsonPath("$.alertId").value(1)).andExpect(jsonPath("$.alertType").value("PAYMENT_ERROR"));
        call(put(BASE + "/alert"), alert).andExpect(jsonPath("$.alertId").value(2));
    }

    @Test
    void trafficAndUsageStatistics() throws Exception {
        // Saves three hourly traffic rows for unit 1002 spread over two business dates.
        call(put(BASE + "/traffic/save"), "{\"traffic\":[{\"businessUnitId\":\"1002\",\"businessDate\":\"20261215\",\"hour\":14,"
                + "\"trafficCount\":30},{\"businessUnitId\":\"1002\",\"businessDate\":\"20261215\",\"hour\":9,\"trafficCount\":12},"
                + "{\"businessUnitId\":\"1002\",\"businessDate\":\"20261214\",\"hour\":9,\"trafficCount\":5}]}");
        // Without a date only one day's rows come back, ordered by hour (9 before 14), and the
        // other day's count of 5 is absent.
        fetch("/traffic/get?businessUnitId=1002").andExpect(jsonPath("$[*].trafficCount").value(contains(12, 30)));
        // Naming the other date returns only its single row.
        fetch("/traffic/get?businessUnitId=1002&businessDate=20261214").andExpect(jsonPath("$[*].trafficCount").value(contains(5)));

        call(put(BASE + "/usagestat/save"), "{\"usageStat\":{\"statName\":\"logins\",\"deviceId\":\"D1\",\"statTime\":\"2026-12-01T10:00:00.000+00:00\",\"statValue\":\"3\"}}")
                .andExpect(jsonPath("$.success").value(true));
        // Of the two saves, the one with the later statTime and value 5 is what latest returns.
        call(put(BASE + "/usagestat/save"), "{\"usageStat\":{\"statName\":\"logins\",\"deviceId\":\"D1\",\"statTime\":\"2026-12-02T10:00:00.000+00:00\",\"statValue\":\"5\"}}");
        fetch("/getLatestUsageStat?statName=logins&deviceId=D1").andExpect(jsonPath("$.usageStat.statValue").value("5"));
        // A device with no stats gives an empty body.
        fetch("/getLatestUsageStat?statName=logins&deviceId=D2").andExpect(content().string(""));
    }

    @Test
    void notificationsForTheCallersDeviceUnitAndAny() throws Exception {
        // Unit 1001 sees N1 and N2, while unit 1002 with device POS07 sees N1 and N3, so N1
        // reaches both callers.
        fetch("/notifications", "businessUnitId", "1001").andExpect(jsonPath("$.notifications[*].notificationId").value(contains("N1", "N2")));
        fetch("/notifications", "businessUnitId", "1002", "deviceId", "POS07")
                .andExpect(jsonPath("$.notifications[*].notificationId").value(contains("N1", "N3")));
    }

    @Test
    void sendsEmailThroughTheSmtpServer() throws Exception {
        // The mail goes through the SMTP server registered above. The subject arrives unchanged,
        // and the sender comes from the application's settings, not from the request.
        call(put(BASE + "/sendemail"), "{\"to\":\"manager@example.com\",\"subject\":\"Till short\",\"body\":\"Till 3 is short.\"}");

        assertThat(greenMail.getReceivedMessages()).hasSize(1);
        assertThat(greenMail.getReceivedMessages()[0].getSubject()).isEqualTo("Till short");
        assertThat(greenMail.getReceivedMessages()[0].getFrom()[0].toString()).isEqualTo("pos@localhost");
    }

    @Test
    void pushNotificationsGoToTheGatewayOncePerToken() throws Exception {
        List<String> received = new CopyOnWriteArrayList<>();
        // A JDK HttpServer on port 18090 records each push body and answers 200. The service's
        // gateway setting has to point at this port.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("localhost", 18090), 0);
        gateway.createContext("/push", exchange -> {
            received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends the 200 status with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        gateway.start();
        try {
            for (String token : List.of("t1", "t2")) {
                // Registers two tokens for one device, and each registration has to report
                // success.
                call(post(BASE + "/pushNotifications/register"), "{\"deviceId\":\"TAB1\",\"token\":\"" + token + "\"}")
                        .andExpect(jsonPath("$.success").value(true));
            }
            // Two registered tokens give two gateway calls, while a device with no tokens sends
            // none.
            call(post(BASE + "/pushNotifications/send"), "{\"deviceId\":\"TAB1\",\"title\":\"Pickup\",\"message\":\"Order 5 ready\"}")
                    .andExpect(jsonPath("$.sentCount").value(2));
            call(post(BASE + "/pushNotifications/send"), "{\"deviceId\":\"NOBODY\",\"title\":\"x\",\"message\":\"y\"}")
                    .andExpect(jsonPath("$.sentCount").value(0));
        } finally {
            // Stopped in finally so the port is freed even when an expectation fails.
            gateway.stop(0);
        }
        // One JSON body arrives per token, in any order, each carrying its own token with the
        // shared title and message.
        assertThat(received).containsExactlyInAnyOrder("{\"token\":\"t1\",\"title\":\"Pickup\",\"message\":\"Order 5 ready\"}",
                "{\"token\":\"t2\",\"title\":\"Pickup\",\"message\":\"Order 5 ready\"}");
    }
}
