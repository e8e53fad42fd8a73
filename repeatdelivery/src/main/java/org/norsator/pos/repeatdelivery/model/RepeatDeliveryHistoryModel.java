/*
 * Maps one audit event on a repeat delivery to the repeat_delivery_hist table through the
 * persistence annotations. Each row is keyed by the delivery id plus a sequence number, and the
 * index on the delivery id serves lookups of one delivery's whole trail.
 */
package org.norsator.pos.repeatdelivery.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import org.norsator.pos.persist.AbstractModel;
import org.norsator.pos.persist.ColumnDef;
import org.norsator.pos.persist.IndexDef;
import org.norsator.pos.persist.IndexDefs;
import org.norsator.pos.persist.TableDef;
import org.norsator.pos.repeatdelivery.codes.RepeatDeliveryEventCode;

/**
 * Lombok generates both constructors, a builder, accessors, and equals/hashCode that also compare
 * the AbstractModel fields.
 */
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Data
@EqualsAndHashCode(callSuper = true)
@TableDef(name = "repeat_delivery_hist", primaryKey = "repeatDeliveryId, sequenceNumber",
        description = "This is an audit trail of the events and actions that have occurred on an individual Repeat Delivery.")
@IndexDefs({ @IndexDef(name = "idx_repeat_delivery_hist_repeat_delivery_id", column = "repeatDeliveryId") })
public class RepeatDeliveryHistoryModel extends AbstractModel {

    public static final String RPD_HISTORY_SEQUENCE_NAME = "REPEAT_DELIVERY_HISTORY_SEQ";

    // Shared by every event of the same delivery, so this column alone is not unique.
    @ColumnDef(required = true, description = "Unique internal identifier of the Repeat Delivery")
    private String repeatDeliveryId;

    // Distinguishes events within one delivery; each id and number pair must be unique to satisfy
    // the composite primary key.
    @ColumnDef(required = true, description = "Secondary internal identifier of a Repeat Delivery History event")
    private Long sequenceNumber;

    @ColumnDef(required = true, description = "The event that occurred on the Repeat Delivery")
    private RepeatDeliveryEventCode eventCode;

    // Optional, so it may be null, and the column is declared with size 512.
    @ColumnDef(size="512", description = "An optional message related to the event")
    private String message;

}
