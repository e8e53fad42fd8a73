/*
 * Models a repeat-delivery deal line: the shared line fields held by AbstractRepeatDeliveryLine,
 * plus the ids of the lines the deal refers to, the cadence choices, two edit flags, a marketing
 * message and a discount amount. Instances usually come from the hand-written builder, whose build
 * passes every collected value to the full constructor. That constructor copies refLineIds into a
 * fresh set, so the line never holds the caller's set. Lombok supplies accessors, and equality and
 * toString that also cover the superclass fields. getDealId derives a label from the reference-id
 * set.
 */
package org.norsator.pos.repeatdelivery.service.model;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.joda.money.Money;
import org.norsator.pos.context.codes.LineItemTypeCode;
import org.norsator.pos.repeatdelivery.model.CadenceModel;

@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class RepeatDeliveryDealLine extends AbstractRepeatDeliveryLine{

    /**
     * Both constructors start this as a new HashSet, so it is non-null unless a setter replaces
     * it. It feeds getDealId and, through Lombok, equals and hashCode.
     */
    private Set<String> refLineIds;
    /**
     * Unlike refLineIds, this keeps the exact set reference passed in, so later changes to that
     * set show through this line.
     */
    private Set<CadenceModel> cadenceOptions;
    private boolean cadenceEditable;
    private boolean  quantityEditable;
    private String marketingMessage;
    private Money discountWithoutRDAmount;


    /**
     * Leaves every other field at null or false; only refLineIds gets an empty set, so getDealId
     * on a fresh line returns the empty set's hash, "0".
     */
    public RepeatDeliveryDealLine() {
        this.refLineIds = new HashSet<>();
    }

    public RepeatDeliveryDealLine(String lineId, String itemId, String itemType, String productId, BigDecimal rdQuantity, BigDecimal basketQuantity, String itemDescription, LineItemTypeCode lineItemTypeCode, boolean repeatDeliveryEligible, Money extendedAmount, Money extendedDiscountedAmount, Set<String> refLineIds, Set<CadenceModel> cadenceOptions, boolean cadenceEditable, boolean quantityEditable, String marketingMessage, Money discountWithoutRDAmount) {
        // The superclass call passes itemDescription before productId, the reverse of this
        // constructor's own parameter order; keep that swap when changing either signature.
        super(lineId, itemId, itemType, itemDescription, productId, rdQuantity, basketQuantity, lineItemTypeCode, repeatDeliveryEligible, extendedAmount, extendedDiscountedAmount);
        this.refLineIds = new HashSet<>();
        // Null and empty inputs both leave the new empty set; otherwise the elements are copied. A
        // builder given refLineIds(null) therefore still yields a line with a non-null set.
        Optional.ofNullable(refLineIds).filter(ids -> !ids.isEmpty()).ifPresent( r -> this.refLineIds.addAll(r) );

        this.cadenceOptions = cadenceOptions;
        this.cadenceEditable = cadenceEditable;
        this.quantityEditable = quantityEditable;
        this.marketingMessage = marketingMessage;
        this.discountWithoutRDAmount = discountWithoutRDAmount;
    }

    @SuppressWarnings("unused")
    public String getDealId(){
        // Set.hashCode sums the element hashes, so the label ignores iteration order: {"a","b"}
        // and {"b","a"} give the same id, and two different sets can collide. The label changes
        // whenever refLineIds is edited, and a null set gives "?".
        return Optional.ofNullable(refLineIds).map(ids -> ""+ids.hashCode()).orElse("?");
    }

    /**
     * Returns a fresh builder. No value is validated, so fields left unset reach the constructor
     * as null or false.
     */
    public static RepeatDeliveryDealLineBuilder builder() {
        return new RepeatDeliveryDealLineBuilder();
    }


    @SuppressWarnings("ALL")
    public static class RepeatDeliveryDealLineBuilder {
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

        private Set<String> refLineIds;
        private Set<CadenceModel> cadenceOptions;
        private boolean cadenceEditable;
        private boolean  quantityEditable;
        private String marketingMessage;
        private Money discountWithoutRDAmount;

        /**
         * Package-private, so code outside this package has to start from
         * RepeatDeliveryDealLine.builder().
         */
        RepeatDeliveryDealLineBuilder() {
        }

        public RepeatDeliveryDealLineBuilder lineId(String lineId) {
            this.lineId = lineId;
            return this;
        }

        public RepeatDeliveryDealLineBuilder itemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        public RepeatDeliveryDealLineBuilder itemType(String itemType) {
            this.itemType = itemType;
            return this;
        }

        public RepeatDeliveryDealLineBuilder productId(String productId) {
            this.productId = productId;
            return this;
        }

        public RepeatDeliveryDealLineBuilder rdQuantity(BigDecimal rdQuantity) {
            this.rdQuantity = rdQuantity;
            return this;
        }

        public RepeatDeliveryDealLineBuilder basketQuantity(BigDecimal basketQuantity) {
            this.basketQuantity = basketQuantity;
            return this;
        }

        public RepeatDeliveryDealLineBuilder itemDescription(String itemDescription) {
            this.itemDescription = itemDescription;
            return this;
        }

        public RepeatDeliveryDealLineBuilder lineItemTypeCode(LineItemTypeCode lineItemTypeCode) {
            this.lineItemTypeCode = lineItemTypeCode;
            return this;
        }

        public RepeatDeliveryDealLineBuilder repeatDeliveryEligible(boolean repeatDeliveryEligible) {
            this.repeatDeliveryEligible = repeatDeliveryEligible;
            return this;
        }

        public RepeatDeliveryDealLineBuilder extendedAmount(Money extendedAmount) {
            this.extendedAmount = extendedAmount;
            return this;
        }

        public RepeatDeliveryDealLineBuilder extendedDiscountedAmount(Money extendedDiscountedAmount) {
            this.extendedDiscountedAmount = extendedDiscountedAmount;
            return this;
        }
        public RepeatDeliveryDealLineBuilder refLineIds(Set<String> refLineIds){
            this.refLineIds = refLineIds;
            return this;
        }
        public RepeatDeliveryDealLineBuilder cadenceOptions(Set<CadenceModel> cadenceOptions){
            this.cadenceOptions = cadenceOptions;
            return this;
        }

        public RepeatDeliveryDealLineBuilder cadenceEditable(boolean cadenceEditable){
            this.cadenceEditable = cadenceEditable;
            return this;
        }
        public RepeatDeliveryDealLineBuilder quantityEditable(boolean quantityEditable){
            this.quantityEditable = quantityEditable;
            return this;
        }
        public RepeatDeliveryDealLineBuilder marketingMessage(String marketingMessage){
            this.marketingMessage = marketingMessage;
            return this;
        }

        public  RepeatDeliveryDealLineBuilder discountWithoutRDAmount(Money discountWithoutRDAmount){
            this.discountWithoutRDAmount = discountWithoutRDAmount;
            return this;
        }

        /**
         * Each call creates a new line from the current values, so one builder can produce several
         * lines. refLineIds is copied for each line, but every line built this way shares the same
         * cadenceOptions set.
         */
        public RepeatDeliveryDealLine build() {
            return new RepeatDeliveryDealLine(lineId, itemId, itemType, productId, rdQuantity, basketQuantity, itemDescription, lineItemTypeCode, repeatDeliveryEligible, extendedAmount, extendedDiscountedAmount, refLineIds, cadenceOptions, cadenceEditable, quantityEditable, marketingMessage,  discountWithoutRDAmount);
        }

        /**
         * Written out by hand, so a field added to the builder must also be added here before it
         * appears in this output.
         */
        public String toString() {
            return "RepeatDeliveryDealLine.RepeatDeliveryDealLineBuilder(lineId=" + this.lineId + ", itemId=" + this.itemId + ", itemType=" + this.itemType + ", productId=" + this.productId + ", rdQuantity=" + this.rdQuantity + ", basketQuantity=" + this.basketQuantity + ", itemDescription=" + this.itemDescription + ", lineItemTypeCode=" + this.lineItemTypeCode + ", repeatDeliveryEligible=" + this.repeatDeliveryEligible + ", extendedAmount=" + this.extendedAmount + ", extendedDiscountedAmount=" + this.extendedDiscountedAmount + ", refLineIds=" + this.refLineIds + ", cadenceOptions=" + this.cadenceOptions + ", cadenceEditable=" + this.cadenceEditable + ", quantityEditable=" + this.quantityEditable +", marketingMessage=" + this.marketingMessage + ", discountWithoutRDAmount=" + this.discountWithoutRDAmount +")";
        }
    }
}
