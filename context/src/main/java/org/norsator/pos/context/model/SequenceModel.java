package org.norsator.pos.context.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import org.norsator.pos.persist.AbstractModel;
import org.norsator.pos.persist.ColumnDef;
import org.norsator.pos.persist.TableDef;

/**
 * A counter per name and device; currentValue is the last value handed out.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
@TableDef(name = "sequence", primaryKey = "sequenceName,deviceId")
public class SequenceModel extends AbstractModel {

    @ColumnDef
    private String sequenceName;

    @ColumnDef
    private String deviceId;

    @ColumnDef
    private Long currentValue;
}
