/*
 * A country row in ctx_country, keyed by countryId, with its name.
 */
package org.norsator.pos.context.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import org.norsator.pos.persist.AbstractModel;
import org.norsator.pos.persist.ColumnDef;
import org.norsator.pos.persist.TableDef;

/**
 * states is filled from the state table; it is no column.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
@TableDef(name = "country", primaryKey = "countryId")
public class CountryModel extends AbstractModel {

    @ColumnDef
    private String countryId;

    @ColumnDef
    private String countryName;

    /**
     * Has no ColumnDef, and List declares no ColumnDef fields, so PersistenceManager neither
     * stores nor loads it; countries from find have it left null.
     */
    private List<StateModel> states;
}
