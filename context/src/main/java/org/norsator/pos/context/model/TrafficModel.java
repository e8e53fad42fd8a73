/*
 * Hourly customer counts per business unit and business date, stored in ctx_location_traffic under
 * a three-part key.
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
 * Customer count of one hour of a business date.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
@TableDef(name = "location_traffic", primaryKey = "businessUnitId,businessDate,hour")
public class TrafficModel extends AbstractModel {

    @ColumnDef
    private String businessUnitId;

    @ColumnDef(size = "10")
    private String businessDate;

    /**
     * Part of the key, so each unit and date has one row per hour, and storing an hour that is
     * already saved overwrites its count.
     */
    @ColumnDef
    private int hour;

    @ColumnDef
    private int trafficCount;
}
