/*
 * A usage statistic value recorded for a device at one point in time, in ctx_usage_statistic,
 * keyed by name, device and time.
 */
package org.norsator.pos.context.model;

import java.util.Date;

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
@TableDef(name = "usage_statistic", primaryKey = "statName,deviceId,statTime")
public class UsageStatModel extends AbstractModel {

    @ColumnDef
    private String statName;

    @ColumnDef
    private String deviceId;

    /**
     * A Date field, so the column is TIMESTAMP; toSql turns it into a Timestamp on write, and
     * toModel turns it back into a Date on read.
     */
    @ColumnDef
    private Date statTime;

    @ColumnDef
    private String statValue;
}
