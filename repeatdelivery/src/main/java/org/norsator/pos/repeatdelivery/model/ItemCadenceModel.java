/*
 * Links one item to one cadence as a row of "item_cadence". An item offering three cadences
 * therefore has three rows that share merchandiseId and itemTypeCode, each with its own cadenceId.
 * Since all three identifiers form the key, a given item and type can list a cadence only once.
 * Display order and the default flag here apply per item, not globally.
 */
package org.norsator.pos.repeatdelivery.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import org.norsator.pos.persist.AbstractModel;
import org.norsator.pos.persist.ColumnDef;
import org.norsator.pos.persist.TableDef;
import org.norsator.pos.repeatdelivery.codes.RepeatDeliveryItemTypeCode;

@Data
@EqualsAndHashCode(callSuper = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
@TableDef(
        name = "item_cadence",
        primaryKey = { "merchandiseId", "itemTypeCode", "cadenceId" },
        description = "Defines the set of cadences for an item that can be offered for Repeat Delivery.")
public class ItemCadenceModel extends AbstractModel {

    @ColumnDef(description = "The product or item id") private String merchandiseId;

    // merchandiseId alone is not unique: the same id under two different item type codes gives
    // separate rows with separate cadence sets.
    @ColumnDef(description = "The type of the value identified by the merchandiseId.") private RepeatDeliveryItemTypeCode itemTypeCode;

    @ColumnDef(
            description = "The cadence for the item. An item can have multiple cadences and thus multiple rows, one for each cadence.")
    private String cadenceId;

    @ColumnDef(
            description = "For the set of cadences for an item, this is the order they should be displayed. Lower numbered values are displayed first.")
    private int displayOrder;

    @ColumnDef(
            name = "default_flag",
            defaultValue = "0",
            description = "For the set of cadences, this should be considered the default cadence when displaying a list of cadences to the user on set up of new Repeat Delivery. When used, this value should be set to true for only one cadence within the set of cadences for a product, item, or group.")
    private boolean defaultCadence;
}
