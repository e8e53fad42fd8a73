/*
 * The version of one component at one installation, in ctx_version, keyed by installation and
 * component.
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
@TableDef(name = "version", primaryKey = "installationId,componentName")
public class VersionModel extends AbstractModel {

    @ColumnDef
    private String installationId;

    @ColumnDef
    private String componentName;

    /**
     * The only non-key column, so store updates it when the pair exists and inserts it otherwise.
     */
    @ColumnDef
    private String version;
}
