/*
 * Checks rules the repeat-delivery models compute themselves, with no Spring context or storage:
 * derived values and defaults that callers rely on without setting them.
 */
package org.norsator.pos.repeatdelivery.service.model;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.norsator.pos.repeatdelivery.codes.RepeatDeliveryCadenceItemResponseCode;
import org.norsator.pos.repeatdelivery.codes.RepeatDeliveryCadencesResponseCode;
import org.norsator.pos.repeatdelivery.model.RepeatDeliveryModel;

class RepeatDeliveryModelRulesTest {

    @Test
    void dealIdComesFromTheLineIdsInAnyOrder() {
        // Set.of has no fixed iteration order, so the expected id must not depend on the order of
        // the line ids; with no ids the id is a question mark.
        RepeatDeliveryDealLine deal = RepeatDeliveryDealLine.builder().refLineIds(Set.of("2", "1")).build();
        assertEquals("99", deal.getDealId());
        deal.setRefLineIds(null);
        assertEquals("?", deal.getDealId());
    }

    @Test
    void itemCadenceResponseSucceedsOnlyWithSuccess() {
        // A freshly built response has no status code, which counts as no success, as does
        // NOT_FOUND.
        RepeatDeliveryItemCadenceResponse response = RepeatDeliveryItemCadenceResponse.builder().build();
        assertFalse(response.isSuccess());
        response.setStatusCode(RepeatDeliveryCadenceItemResponseCode.NOT_FOUND);
        assertFalse(response.isSuccess());
        response.setStatusCode(RepeatDeliveryCadenceItemResponseCode.SUCCESS);
        assertTrue(response.isSuccess());
    }

    @Test
    void cadencesResponseCodeResolvesItsOwnCodes() {
        assertSame(RepeatDeliveryCadencesResponseCode.FAILURE_LOCALE, RepeatDeliveryCadencesResponseCode.of("FAILURE_LOCALE"));
    }

    @Test
    void builtDeliveryKeepsTheDefaultQuantityOfOne() {
        // assertEquals uses BigDecimal.equals, so the default must be ONE at scale 0, not 1.00.
        assertEquals(BigDecimal.ONE, RepeatDeliveryModel.builder().itemId("1").build().getQuantity());
    }
}
