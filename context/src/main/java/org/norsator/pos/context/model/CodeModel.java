/*
 * A code row in table ctx_code, keyed by code group and code id, with a description and a display
 * order.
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
@TableDef(name = "code", primaryKey = "codeGroupId,codeId")
public class CodeModel extends AbstractModel {

    /**
     * First key part; find(CodeModel.class, "codeGroupId", id) returns every code of one group.
     */
    @ColumnDef
    private String codeGroupId;

    @ColumnDef
    private String codeId;

    @ColumnDef
    private String description;

    @ColumnDef
    private int displayOrder;
}
