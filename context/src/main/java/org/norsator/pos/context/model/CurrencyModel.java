/*
 * A currency row in ctx_currency, keyed by the currency code, holding the amount that cash is
 * rounded to.
 */
package org.norsator.pos.context.model;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import org.norsator.pos.persist.AbstractModel;
import org.norsator.pos.persist.ColumnDef;
import org.norsator.pos.persist.TableDef;

/**
 * roundingAmount is the smallest amount cash is rounded to, null for none.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
@TableDef(name = "currency", primaryKey = "currencyCode")
public class CurrencyModel extends AbstractModel {

    @ColumnDef
    private String currencyCode;

    /**
     * Stored as DECIMAL(19,4), so four decimal places are kept, e.g. 0.0500; a SQL NULL is read
     * back as null.
     */
    @ColumnDef
    private BigDecimal roundingAmount;
}
