/*
 * Persists one alert row in the alert table, keyed by alert id, device, business date and sequence
 * number together. The stack trace and payload are CLOB columns so they can hold long text.
 * Device, business date and sequence number are required, and the type is stored as an
 * AlertTypeCode.
 */
package org.norsator.pos.context.model;

import java.sql.Types;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.norsator.pos.context.codes.AlertTypeCode;
import org.norsator.pos.persist.AbstractModel;
import org.norsator.pos.persist.ColumnDef;
import org.norsator.pos.persist.TableDef;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@TableDef(name = "alert", primaryKey = "alertId,deviceId,businessDate,sequenceNumber")
public class AlertModel extends AbstractModel {

    static public final String ALERT_SEQUENCE_NAME = "ALERT";

    @ColumnDef
    private Long alertId;

    @ColumnDef
    private AlertTypeCode alertType;

    @ColumnDef
    private String alertMessage;

    @ColumnDef(type = Types.CLOB)
    private String stackTrace;

    @ColumnDef(required = true)
    private String deviceId;

    @ColumnDef(required = true)
    private String businessDate;

    @ColumnDef(required = true)
    private Long sequenceNumber;

    @ColumnDef
    private String payloadType;

    @ColumnDef(type = Types.CLOB)
    private String payload;
}
