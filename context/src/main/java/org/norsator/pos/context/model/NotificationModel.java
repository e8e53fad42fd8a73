/*
 * A message addressed to a business unit and device, stored in ctx_notification under its own
 * notificationId key.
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
 * A message for a location; businessUnitId and deviceId are * for any.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
@TableDef(name = "notification", primaryKey = "notificationId")
public class NotificationModel extends AbstractModel {

    @ColumnDef
    private String notificationId;

    @ColumnDef
    private String businessUnitId;

    @ColumnDef
    private String deviceId;

    /**
     * Sized to hold up to 1024 characters instead of the 255 that a String column gets by default.
     */
    @ColumnDef(size = "1024")
    private String message;
}
