/*
 * One named configuration value per business unit and device, stored in table ctx_config under a
 * three-part key.
 */
package org.norsator.pos.context.model;

import java.sql.Types;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import org.norsator.pos.persist.AbstractModel;
import org.norsator.pos.persist.ColumnDef;
import org.norsator.pos.persist.TableDef;

/**
 * A config value for a location; businessUnitId and deviceId are * for any.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
@TableDef(name = "config", primaryKey = "configName,businessUnitId,deviceId")
public class ConfigModel extends AbstractModel {

    @ColumnDef
    private String configName;

    @ColumnDef
    private String businessUnitId;

    @ColumnDef
    private String deviceId;

    /**
     * Declared CLOB, so sqlType makes a CLOB column instead of the VARCHAR(255) that a String
     * field gets by default, and any default value is quoted.
     */
    @ColumnDef(type = Types.CLOB)
    private String configValue;
}
