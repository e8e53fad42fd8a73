/*
 * Exercises the persistence manager on form fields and repeat-delivery addresses. Storing an
 * instance again updates its row instead of adding one, find returns every row matching a field
 * value, and findOne takes field and value pairs and returns null when nothing matches. Enum codes
 * work as query values, and table names are derived from the model class, as the two mappings
 * shown here check.
 */
package org.norsator.pos.persist;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.norsator.pos.common.codes.SellingChannelCode;
import org.norsator.pos.context.codes.FormFieldTypeCode;
import org.norsator.pos.context.model.AddressModel;
import org.norsator.pos.context.model.FormFieldModel;
import org.norsator.pos.repeatdelivery.model.RepeatDeliveryModel;
import org.norsator.pos.repeatdelivery.model.RepeatDeliveryShipToAddressModel;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class PersistenceManagerTest {

    @Autowired
    PersistenceManager persistence;

    @Test
    void storesUpdatesAndFindsByCompositeKeyWithTypeCodes() {
        FormFieldModel field = new FormFieldModel("PT", "F", "zip", "*", "*", "Zip", FormFieldTypeCode.NO_YEAR_DATE, true, 4);
        persistence.store(field);
        // Same group as the first field but business unit 7, so it is a separate row.
        persistence.store(new FormFieldModel("PT", "F", "zip", "7", "*", "Zip here", FormFieldTypeCode.POSTALCODE, false, 1));
        // Changing and storing the first instance again must update it: the group then still holds
        // two rows, not three.
        field.setLabel("Postal code");
        persistence.store(field);

        assertThat(persistence.find(FormFieldModel.class, "formGroupId", "PT")).hasSize(2);
        assertThat(persistence.findOne(FormFieldModel.class, "formGroupId", "PT", "businessUnitId", "*")).isEqualTo(field);
        assertThat(persistence.findOne(FormFieldModel.class, "fieldType", FormFieldTypeCode.POSTALCODE).getBusinessUnitId()).isEqualTo("7");
        assertThat(PersistenceManager.tableName(FormFieldModel.class)).isEqualTo("ctx_form_field");
        assertThat(PersistenceManager.tableName(RepeatDeliveryModel.class)).isEqualTo("repeat_delivery");
    }

    @Test
    void keepsAnOrderAddressInItsRow() {
        // The address is kept as part of the ship-to row and must come back matching the built
        // one.
        AddressModel address = AddressModel.builder().line1("1 Elm").city("Albany").stateId("NY").countryId("US").postalCode("12207").build();
        persistence.store(RepeatDeliveryShipToAddressModel.builder().repeatDeliveryId("PM-1").firstName("Ann").addressModel(address).build());

        RepeatDeliveryShipToAddressModel found = persistence.findOne(RepeatDeliveryShipToAddressModel.class, "repeatDeliveryId", "PM-1");
        assertThat(found.getFirstName()).isEqualTo("Ann");
        assertThat(found.getAddressModel().matches(address)).isTrue();
        // No delivery with the WEB channel exists here, so findOne gives null rather than
        // throwing.
        assertThat(persistence.findOne(RepeatDeliveryModel.class, "sellingChannelCode", SellingChannelCode.WEB)).isNull();
    }
}
