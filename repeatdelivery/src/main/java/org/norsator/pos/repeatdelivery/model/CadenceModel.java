/*
 * Holds one repeat-delivery cadence as a row of the "cadence" table, keyed by cadenceId. A count
 * of periods paired with a unit code gives the interval, while the display name, order and default
 * flag decide how a set of cadences is listed. Lombok generates the accessors, equality, builder
 * and both constructors, so the class carries data only and has no logic of its own.
 */
package org.norsator.pos.repeatdelivery.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import org.norsator.pos.persist.AbstractModel;
import org.norsator.pos.persist.ColumnDef;
import org.norsator.pos.persist.TableDef;
import org.norsator.pos.repeatdelivery.codes.PeriodUnitsTypeCode;

/**
 * Because equality includes the superclass, two cadences with identical fields here still differ
 * if their inherited AbstractModel state differs.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
@TableDef(
        name = "cadence",
        primaryKey = "cadenceId",
        description = "List of possible Repeat Delivery Cadences. A cadence is a period of time" +
                "between shipment of an item to a customer.  A set of cadences can be associated with an item via the ItemCadenceModel." +
                " If ItemCadenceModel is not used, this table can be used to store" +
                "a global set of cadences that apply to all items.")
public class CadenceModel extends AbstractModel {

    @ColumnDef(description = "A unique internal identifier for the cadence.") private String cadenceId;

    @ColumnDef(
            description = "The number of periods that need to elapse between fulfillment of a repeat delivery item.",
            required = true)
    private int period;

    @ColumnDef(
            description = "The period unit.  E.g., days, weeks, months",
            required = true)
    private PeriodUnitsTypeCode periodUnitsCode;

    @ColumnDef(
            description = "The name to display for the units or an i18n resource key string that maps to the name to display",
            required = true)
    private String displayName;

    @ColumnDef(
            description = "For the set of cadences, this is the order they should be displayed. Lower numbered values are displayed first. This is ignored when ItemCadenceModels are used instead of CadenceModel for defining the set of cadences.")
    private int displayOrder;

    @ColumnDef(
            name = "default_flag",
            defaultValue = "0",
            description = "For the set of cadences, this should be considered the default cadence when displaying a list of cadences to the user on set up of new Repeat Delivery. This is ignored when ItemCadenceModels are used instead of CadenceModel for defining the set of cadences.")
    private boolean defaultCadence;
}
