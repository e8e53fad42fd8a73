/*
 * A state row in ctx_state, keyed by stateId and countryId together, so the same state id can
 * recur in different countries.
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
@TableDef(name = "state", primaryKey = "stateId,countryId")
public class StateModel extends AbstractModel {

    @ColumnDef
    private String stateId;

    /**
     * Refers to CountryModel.countryId.
     */
    @ColumnDef
    private String countryId;

    @ColumnDef
    private String stateName;
}
