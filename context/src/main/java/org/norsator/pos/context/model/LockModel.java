package org.norsator.pos.context.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import org.norsator.pos.persist.AbstractModel;
import org.norsator.pos.persist.ColumnDef;
import org.norsator.pos.persist.TableDef;

/**
 * A named lock; lockId names the holder and is null while the lock is free.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
@TableDef(name = "lock", primaryKey = "lockName")
public class LockModel extends AbstractModel {

    @ColumnDef
    private String lockName;

    @ColumnDef
    private String lockId;
}
