/*
 * Unit tests, run without a Spring context, for resolving type codes, mapping an address request
 * to and from JSON, and the comparison, emptiness and formatting rules of AddressModel. Each test
 * builds its values directly and checks them with AssertJ. The only shared member is the
 * ObjectMapper.
 */
package org.norsator.pos.context.model;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;
import org.norsator.pos.context.codes.FormFieldTypeCode;
import org.norsator.pos.context.codes.LineItemTypeCode;
import org.norsator.pos.context.codes.ValidateAddressTypeCode;
import org.norsator.pos.context.service.model.ValidateAddressRequest;
import org.norsator.pos.repeatdelivery.codes.CreateRepeatDeliveryResponseCode;
import org.norsator.pos.repeatdelivery.codes.GetRepeatDeliveriesResultCode;
import org.norsator.pos.repeatdelivery.codes.PeriodUnitsTypeCode;
import org.norsator.pos.repeatdelivery.codes.ValidationLineResultCode;

/** The address and type code rules of the first commit. */
class FirstCommitRulesTest {

    final ObjectMapper json = new ObjectMapper();

    @Test
    void typeCodesResolveByValueWithinTheirOwnClass() {
        // of resolves by the code's value, so the value NOYEARDATE finds the constant, while the
        // constant's name NO_YEAR_DATE gives null.
        assertThat(FormFieldTypeCode.of("NOYEARDATE")).isSameAs(FormFieldTypeCode.NO_YEAR_DATE);
        assertThat(FormFieldTypeCode.of("NO_YEAR_DATE")).isNull();
        assertThat(LineItemTypeCode.of("POS")).isNull();
        assertThat(PeriodUnitsTypeCode.values()).containsExactly(PeriodUnitsTypeCode.DAYS, PeriodUnitsTypeCode.WEEKS, PeriodUnitsTypeCode.MONTHS);
        // Codes with the same name in different classes are distinct and never equal.
        assertThat(CreateRepeatDeliveryResponseCode.SUCCESS).isNotEqualTo(GetRepeatDeliveriesResultCode.SUCCESS);
        // isNewOrder holds for order-in-store and send-sale lines but not for BOPIS.
        assertThat(LineItemTypeCode.ORDER_IN_STORE.isNewOrder()).isTrue();
        assertThat(LineItemTypeCode.SEND_SALE.isNewOrder()).isTrue();
        assertThat(LineItemTypeCode.BOPIS.isNewOrder()).isFalse();
        assertThat(ValidationLineResultCode.VALID.isValid()).isTrue();
        assertThat(ValidationLineResultCode.VALID.lineIsInvalid()).isFalse();
        assertThat(ValidationLineResultCode.INVALID_CADENCE.lineIsInvalid()).isTrue();
    }

    @Test
    void typeCodesAndAdditionalFieldsTravelAsJson() throws Exception {
        ValidateAddressRequest request = json.readValue(
                "{\"addressType\":\"BILLING_ADDRESS\",\"address\":{\"line1\":\"1 Elm\",\"additionalFields\":{\"Apartment\":\"4B\"}}}",
                ValidateAddressRequest.class);

        // The JSON value BILLING_ADDRESS maps to the constant BILLING, and serialising writes the
        // same value back.
        assertThat(request.getAddressType()).isSameAs(ValidateAddressTypeCode.BILLING);
        // Keys of additional fields are looked up ignoring case: stored as Apartment, read as
        // APARTMENT.
        assertThat(request.getAddress().getAdditionalField("APARTMENT")).isEqualTo("4B");
        assertThat(json.writeValueAsString(request)).contains("\"addressType\":\"BILLING_ADDRESS\"");
        // An unknown code reads as null instead of failing deserialisation.
        assertThat(json.readValue("\"UNKNOWN\"", ValidateAddressTypeCode.class)).isNull();
    }

    @Test
    void addressMatchingEmptinessAndSingleLine() {
        AddressModel address = AddressModel.builder().attention("Ann").line1("1 Elm").line3("Rear").city("Albany")
                .stateId("NY").countryId("US").postalCode("12207").build();
        AddressModel other = AddressModel.builder().attention("ANN").line1("1 elm").line4("ignored").city("ALBANY")
                .stateId("ny").countryId("us").postalCode("12207").build();

        // Matching ignores case in attention, line1, city, state and country. As this pair shows,
        // a line3 on one side and a line4 on the other do not stop a match.
        assertThat(address.matches(other)).isTrue();
        // Changing only the country breaks the match, and a null address never matches.
        other.setCountryId("CA");
        assertThat(address.matches(other)).isFalse();
        assertThat(address.matches(null)).isFalse();
        // singleLineAddress joins line1 through line3 with newlines and keeps an empty slot for
        // the missing line2.
        assertThat(address.singleLineAddress()).isEqualTo("1 Elm\n\nRear");
        // An address holding only line2 and a country still counts as empty, while a postal code
        // alone makes it non-empty.
        assertThat(AddressModel.builder().line2("x").countryId("US").build().isEmpty()).isTrue();
        assertThat(AddressModel.builder().postalCode("1").build().isEmpty()).isFalse();
    }
}
