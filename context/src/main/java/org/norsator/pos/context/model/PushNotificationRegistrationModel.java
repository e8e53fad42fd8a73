/*
 * Records push tokens per device in ctx_push_registration; the key is device and token together,
 * so one device can hold several tokens.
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
 * A push token that a device registered.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
@TableDef(name = "push_registration", primaryKey = "deviceId,token")
public class PushNotificationRegistrationModel extends AbstractModel {

    @ColumnDef
    private String deviceId;

    /**
     * A size of "512" replaces the 255 default.
     */
    @ColumnDef(size = "512")
    private String token;
}
