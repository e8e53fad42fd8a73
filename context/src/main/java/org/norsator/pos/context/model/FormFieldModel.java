/*
 * One field of a form, in table ctx_form_field, keyed by form group, form, field, business unit
 * and device, with its label, type, required flag and display order.
 */
package org.norsator.pos.context.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import org.norsator.pos.context.codes.FormFieldTypeCode;
import org.norsator.pos.persist.AbstractModel;
import org.norsator.pos.persist.ColumnDef;
import org.norsator.pos.persist.TableDef;

/**
 * A field of a form for a location; businessUnitId and deviceId are * for any.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
@TableDef(name = "form_field", primaryKey = "formGroupId,formId,fieldId,businessUnitId,deviceId")
public class FormFieldModel extends AbstractModel {

    @ColumnDef
    private String formGroupId;

    @ColumnDef
    private String formId;

    @ColumnDef
    private String fieldId;

    @ColumnDef
    private String businessUnitId;

    @ColumnDef
    private String deviceId;

    @ColumnDef
    private String label;

    /**
     * A type code: toSql writes its getValue() into a VARCHAR(255) column, and toModel rebuilds it
     * through AbstractTypeCode.of.
     */
    @ColumnDef
    private FormFieldTypeCode fieldType;

    /**
     * Primitive boolean, so a NULL column reads back as false.
     */
    @ColumnDef
    private boolean required;

    @ColumnDef
    private int displayOrder;
}
