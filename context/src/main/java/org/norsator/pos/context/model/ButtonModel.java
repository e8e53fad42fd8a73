/*
 * A button row in table ctx_button, keyed by four columns together, so one button id can carry
 * different text, action and order per business unit and device.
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
 * A button of a group for a location; businessUnitId and deviceId are * for any.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
@TableDef(name = "button", primaryKey = "buttonGroupId,buttonId,businessUnitId,deviceId")
public class ButtonModel extends AbstractModel {

    @ColumnDef
    private String buttonGroupId;

    @ColumnDef
    private String buttonId;

    /**
     * Part of the key, so a wildcard row and a row for a specific unit can coexist for the same
     * button.
     */
    @ColumnDef
    private String businessUnitId;

    @ColumnDef
    private String deviceId;

    @ColumnDef
    private String buttonText;

    @ColumnDef
    private String action;

    /**
     * Primitive int, so a NULL column reads back as 0 in toModel.
     */
    @ColumnDef
    private int displayOrder;
}
