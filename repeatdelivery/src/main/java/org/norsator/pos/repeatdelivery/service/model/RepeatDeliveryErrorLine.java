/*
 * Models a repeat-delivery line that carries an error: the shared line fields of
 * AbstractRepeatDeliveryLine plus a free-text message and a RepeatDeliveryErrorLineCode. Lines are
 * normally assembled through the hand-written builder, whose build forwards every collected value
 * to the full constructor. That constructor hands the common fields to the superclass and stores
 * the two error fields. Lombok adds a no-argument constructor, accessors, and equality and
 * toString that include the superclass fields.
 */
package org.norsator.pos.repeatdelivery.service.model;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.joda.money.Money;
import org.norsator.pos.context.codes.LineItemTypeCode;
import org.norsator.pos.repeatdelivery.codes.RepeatDeliveryErrorLineCode;

@Data
@NoArgsConstructor
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class RepeatDeliveryErrorLine extends AbstractRepeatDeliveryLine {

    /**
     * Pins the serialization version, so serialized forms stay compatible only while the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 1L;


    /**
     * The message text and the code are stored independently: nothing links one to the other, and
     * either may be null.
     */
    private String errorMessage;
    private RepeatDeliveryErrorLineCode errorCode;

    public RepeatDeliveryErrorLine(String lineId, String itemId, String itemType, String productId, BigDecimal rdQuantity, BigDecimal basketQuantity, String itemDescription, LineItemTypeCode lineItemTypeCode, boolean repeatDeliveryEligible, Money extendedAmount, Money extendedDiscountedAmount, String errorMessage, RepeatDeliveryErrorLineCode errorCode) {
        // As in the deal line, itemDescription goes to the superclass ahead of productId,
        // reversing this constructor's parameter order.
        super(lineId, itemId, itemType, itemDescription, productId, rdQuantity, basketQuantity, lineItemTypeCode, repeatDeliveryEligible, extendedAmount, extendedDiscountedAmount);
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    /**
     * Returns a builder with every field unset: object fields null and repeatDeliveryEligible
     * false.
     */
    public static RepeatDeliveryErrorLineBuilder builder() {
        return new RepeatDeliveryErrorLineBuilder();
    }

    @SuppressWarnings("ALL")
    public static class RepeatDeliveryErrorLineBuilder {
        private String lineId;
        private String itemId;
        private String itemType;
        private String productId;
        private BigDecimal rdQuantity;
        private BigDecimal basketQuantity;
        private String itemDescription;
        private LineItemTypeCode lineItemTypeCode;
        private boolean repeatDeliveryEligible;
        private Money extendedAmount;
        private Money extendedDiscountedAmount;
        private String errorMessage;
        private RepeatDeliveryErrorLineCode errorCode;

        /**
         * Package-private, so outside code must obtain a builder through
         * RepeatDeliveryErrorLine.builder().
         */
        RepeatDeliveryErrorLineBuilder() {
        }

        public RepeatDeliveryErrorLineBuilder lineId(String lineId) {
            this.lineId = lineId;
            return this;
        }

        public RepeatDeliveryErrorLineBuilder itemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        public RepeatDeliveryErrorLineBuilder itemType(String itemType) {
            this.itemType = itemType;
            return this;
        }

        public RepeatDeliveryErrorLineBuilder productId(String productId) {
            this.productId = productId;
            return this;
        }

        public RepeatDeliveryErrorLineBuilder rdQuantity(BigDecimal rdQuantity) {
            this.rdQuantity = rdQuantity;
            return this;
        }

        public RepeatDeliveryErrorLineBuilder basketQuantity(BigDecimal basketQuantity) {
            this.basketQuantity = basketQuantity;
            return this;
        }

        public RepeatDeliveryErrorLineBuilder itemDescription(String itemDescription) {
            this.itemDescription = itemDescription;
            return this;
        }

        public RepeatDeliveryErrorLineBuilder lineItemTypeCode(LineItemTypeCode lineItemTypeCode) {
            this.lineItemTypeCode = lineItemTypeCode;
            return this;
        }

        public RepeatDeliveryErrorLineBuilder repeatDeliveryEligible(boolean repeatDeliveryEligible) {
            this.repeatDeliveryEligible = repeatDeliveryEligible;
            return this;
        }

        public RepeatDeliveryErrorLineBuilder extendedAmount(Money extendedAmount) {
            this.extendedAmount = extendedAmount;
            return this;
        }

        public RepeatDeliveryErrorLineBuilder extendedDiscountedAmount(Money extendedDiscountedAmount) {
            this.extendedDiscountedAmount = extendedDiscountedAmount;
            return this;
        }

        public RepeatDeliveryErrorLineBuilder errorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public RepeatDeliveryErrorLineBuilder errorCode(RepeatDeliveryErrorLineCode errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public RepeatDeliveryErrorLine build() {
            // No checks run here, so an error line can be built without an errorCode or message.
            // Each call builds a new instance from the builder's current values.
            return new RepeatDeliveryErrorLine(lineId, itemId, itemType, productId, rdQuantity, basketQuantity, itemDescription, lineItemTypeCode, repeatDeliveryEligible, extendedAmount, extendedDiscountedAmount, errorMessage, errorCode);
        }

        /**
         * Hand-written, so new builder fields must be added here by hand before they appear in
         * this output.
         */
        public String toString() {
            return "RepeatDeliveryErrorLine.RepeatDeliveryErrorLineBuilder(lineId=" + this.lineId + ", itemId=" + this.itemId + ", itemType=" + this.itemType + ", productId=" + this.productId + ", rdQuantity=" + this.rdQuantity + ", basketQuantity=" + this.basketQuantity + ", itemDescription=" + this.itemDescription + ", lineItemTypeCode=" + this.lineItemTypeCode + ", repeatDeliveryEligible=" + this.repeatDeliveryEligible + ", extendedAmount=" + this.extendedAmount + ", extendedDiscountedAmount=" + this.extendedDiscountedAmount + ", errorMessage=" + this.errorMessage + ", errorCode=" + this.errorCode + ")";
        }
    }
}
