/*
 * Holds the current business date of each business unit, one row per unit in table
 * ctx_business_date.
 */
package org.norsator.pos.context.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import org.norsator.pos.persist.AbstractModel;
import org.norsator.pos.persist.ColumnDef;
import org.norsator.pos.persist.TableDef;

/**
 * The business date a business unit is in, as yyyyMMdd.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
@TableDef(name = "business_date", primaryKey = "businessUnitId")
public class CurrentBusinessDate extends AbstractModel {

    @ColumnDef
    private String businessUnitId;

    /**
     * A size of "10" gives a VARCHAR(10) column, which fits an eight-character yyyyMMdd value.
     */
    @ColumnDef(size = "10")
    private String businessDate;
}
