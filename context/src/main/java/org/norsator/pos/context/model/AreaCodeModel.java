/*
 * Maps an area code to its country and state ids in the area_code table. Equality and hashing use
 * areaCode alone and ignore AbstractModel state, so two "212" rows with different countryIds
 * compare equal. The country and state fields carry no ColumnDef.
 */
package org.norsator.pos.context.model;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.norsator.pos.persist.AbstractModel;
import org.norsator.pos.persist.ColumnDef;
import org.norsator.pos.persist.TableDef;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true, callSuper = false)
@TableDef(name = "area_code", primaryKey = "areaCode")
public class AreaCodeModel extends AbstractModel {
    @EqualsAndHashCode.Include
    @ColumnDef
    private String areaCode;

    @ColumnDef
    private String countryId;

    @ColumnDef
    private String stateId;

    private CountryModel country;

    private StateModel state;
}
