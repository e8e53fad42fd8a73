/*
 * Holds a postal address as persisted columns plus a map of extra named fields. Lombok supplies
 * the accessors, a builder and both constructors. The state and country setters are written by
 * hand and copy only the ids from the given models. Jackson fills the extra fields through a
 * private setter, and matches, isEmpty and singleLineAddress read the line fields null-safely
 * through StringUtils.
 */
package org.norsator.pos.context.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSetter;

import java.io.Serializable;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.apache.commons.collections4.map.CaseInsensitiveMap;
import org.apache.commons.lang3.StringUtils;
import org.norsator.pos.persist.ColumnDef;
import org.norsator.util.LinkedCaseInsensitiveMap;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class AddressModel implements Serializable{
    public static final String ADDRESS_TYPE_SHIPPING = "SHIPPING_ADDRESS";

    @ColumnDef
    private String addressType;

    @ColumnDef
    private String attention;

    @ColumnDef
    private String line1;

    @ColumnDef
    private String line2;

    @ColumnDef
    private String line3;

    @ColumnDef
    private String line4;

    @ColumnDef
    private String city;

    @ColumnDef
    private String stateId;

    @ColumnDef
    private String countryId;

    @ColumnDef
    private String postalCode;

    @ColumnDef
    private boolean primaryAddressFlag;

    @ColumnDef
    private String latitude;

    @ColumnDef
    private String longitude;

    @Builder.Default
    @JsonIgnore
    private Map<String,Object> additionalFields = new CaseInsensitiveMap<>();

    private StateModel state;

    private CountryModel country;

    /**
     * A null state leaves stateId as it was. Otherwise only stateId is copied and the state field
     * itself stays unassigned; only the builder or the all-args constructor sets it.
     */
    public void setState(StateModel state) {
        this.stateId = (state != null ? state.getStateId() : this.stateId);
    }

    public void setCountry(CountryModel country) {

        this.countryId = (country != null ? country.getCountryId() : this.countryId);
    }

    public void setAdditionalField(String fieldName, Object fieldValue){
        additionalFields.put(fieldName, fieldValue);
    }

    public Object getAdditionalField(String fieldName){
        return additionalFields.get(fieldName);
    }

    /**
     * True only when line1, city, stateId and postalCode are all null or empty; line2 and
     * countryId are not checked.
     */
    @JsonIgnore
    public boolean isEmpty() {
        return StringUtils.isEmpty(line1) && StringUtils.isEmpty(city) && StringUtils.isEmpty(stateId)
                && StringUtils.isEmpty(postalCode);
    }

    /**
     * Jackson uses this when reading. Null or a LinkedCaseInsensitiveMap is kept as is, and any
     * other map is copied into a new LinkedCaseInsensitiveMap.
     */
    @JsonSetter
    private void setAdditionalFields(Map<String, Object> addlFlds) {
        if (addlFlds == null || addlFlds instanceof LinkedCaseInsensitiveMap) {
            this.additionalFields = addlFlds;
        } else {
            this.additionalFields = new LinkedCaseInsensitiveMap<>(addlFlds);
        }
    }

    /**
     * Joins the four lines with newlines, nulls counting as empty, then trims only the ends. Line1
     * "A" alone gives "A", but line1 "A" with line3 "C" keeps the inner newlines, giving "A\n\nC".
     */
    public String singleLineAddress() {
        String line = StringUtils.defaultString(line1) + "\n" + StringUtils.defaultString(line2) + "\n"
                + StringUtils.defaultString(line3) + "\n" + StringUtils.defaultString(line4);
        return line.trim();
    }

     /**
      * Compares case-insensitively on attention, line1, line2, city, country and state ids, and
      * postal code. Two nulls match but null and "" do not, and line3, line4 and the coordinates
      * are ignored.
      */
     public boolean matches(AddressModel address2) {
        if (address2 != null) {
            return StringUtils.equalsIgnoreCase(this.getAttention(), address2.getAttention()) &&
                    StringUtils.equalsIgnoreCase(this.getLine1(), address2.getLine1()) &&
                    StringUtils.equalsIgnoreCase(this.getLine2(), address2.getLine2()) &&
                    StringUtils.equalsIgnoreCase(this.getCity(), address2.getCity()) &&
                    statesMatch(this, address2) &&
                    StringUtils.equalsIgnoreCase(this.getPostalCode(), address2.getPostalCode());
        } else {
            return false;
        }
    }

    private static boolean statesMatch(AddressModel address1, AddressModel address2) {
        return StringUtils.equalsIgnoreCase(address1.getCountryId(), address2.getCountryId()) &&
                StringUtils.equalsIgnoreCase(address1.getStateId(), address2.getStateId());
    }

}
