/*
 * A business-unit row in table ctx_business_unit, keyed by businessUnitId, holding the unit's
 * name, brand id and geo code.
 */
package org.norsator.pos.context.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import org.norsator.pos.persist.AbstractModel;
import org.norsator.pos.persist.ColumnDef;
import org.norsator.pos.persist.TableDef;

@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
@TableDef(name = "business_unit", primaryKey = "businessUnitId")
public class BusinessUnitModel extends AbstractModel {

    /**
     * Sole primary key, so store updates the row with this id or inserts a new one.
     */
    @ColumnDef
    private String businessUnitId;

    @ColumnDef
    private String businessUnitName;

    @ColumnDef
    private String brandId;

    @ColumnDef
    private String geoCode;
}
