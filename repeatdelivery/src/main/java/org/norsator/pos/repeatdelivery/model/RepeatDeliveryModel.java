/*
 * Holds one repeat delivery record as a Lombok-generated bean with getters, setters, a builder and
 * constructors. TableDef and ColumnDef declare the table repeat_delivery, its key repeatDeliveryId
 * and per-column required flags, size and descriptions. Bill-to and ship-to addresses are held as
 * nested model objects.
 */
package org.norsator.pos.repeatdelivery.model;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import org.norsator.pos.common.codes.SellingChannelCode;
import org.norsator.pos.persist.AbstractModel;
import org.norsator.pos.persist.ColumnDef;
import org.norsator.pos.persist.TableDef;
import org.norsator.pos.repeatdelivery.codes.RepeatDeliveryStatusCode;

/**
 * Equality also compares AbstractModel's fields (callSuper = true), so two models with identical
 * columns can still differ.
 */
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Data
@EqualsAndHashCode(callSuper = true)
@TableDef(name = "repeat_delivery", primaryKey = "repeatDeliveryId",
        description = "A Repeat Delivery represents an item that is automatically ordered for and shipped to a customer on a "
                + "periodic recurring basis.")
public class RepeatDeliveryModel extends AbstractModel {
    /**
     * Named as the table's primaryKey in TableDef, so the key string must match this field name
     * exactly.
     */
    @ColumnDef(description = "Unique internal identifier of the Repeat Delivery. ")
    private String repeatDeliveryId;

    /**
     * Optional, as are businessUnitId, itemDescription and customerId, so these may stay null.
     */
    @ColumnDef(description = "When available, the identifier of the Point of Sale device which created the Repeat Delivery")
    private String posDeviceId;

    /**
     * Stored as text of at most 10 characters rather than a date type, so comparisons and sorting
     * are by string.
     */
    @ColumnDef(required = true, size="10", description = "yyyMMdd formatted date that is the business date that the Repeat Delivery was created")
    private String businessDate;

    @ColumnDef(description = "When available, the identifier of the business unit which created the Repeat Delivery")
    private String businessUnitId;

    /**
     * Required, like quantity, cadenceId, sellingChannelCode and statusCode; nothing in this class
     * enforces that, since only the annotation records it.
     */
    @ColumnDef(required=true, description = "Identifier of the item that will be repeat delivered")
    private String itemId;

    @ColumnDef( description = "Text name or description of the item to be repeat delivered")
    private String itemDescription;

    /**
     * Only the builder falls back to ONE when quantity(...) is not called; the all-args
     * constructor stores whatever value it is given, null included.
     */
    @ColumnDef(required=true, description = "The count of this item that should be fulfilled for each repeat delivery")
    @Builder.Default
    private BigDecimal quantity = BigDecimal.ONE;

    /**
     * Holds only an identifier, so the period length is defined by whatever cadence this id refers
     * to.
     */
    @ColumnDef(required=true, description = "The identifier of the cadence which represents the period of time between fulfillment of deliveries of the item")
    private String cadenceId;

    @ColumnDef(description = "When available, the identifier of the customer who originated the repeat delivery")
    private String customerId;

    @ColumnDef(required=true, description = "The selling system responsible for creating the repeat delivery")
    private SellingChannelCode sellingChannelCode;

    @ColumnDef(required=true, description="The current status of this repeat delivery")
    private RepeatDeliveryStatusCode statusCode;

    /**
     * Unlike the fields above, the two address fields carry no ColumnDef.
     */
    private RepeatDeliveryBillToAddressModel billToAddress;
    
    private RepeatDeliveryShipToAddressModel shipToAddress;
    
}
