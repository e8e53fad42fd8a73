/*
 * Common base for repeat delivery line data, holding item identity, two quantities, an eligibility
 * flag and Joda Money amounts. Lombok generates accessors, equals/hashCode and toString, and
 * subclasses inherit the Serializable form.
 */
package org.norsator.pos.repeatdelivery.service.model;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.joda.money.Money;
import org.norsator.pos.context.codes.LineItemTypeCode;

@Data
@NoArgsConstructor
@AllArgsConstructor
public abstract class AbstractRepeatDeliveryLine implements Serializable {
	private static final long serialVersionUID = 1L;
	private String lineId;
	private String itemId;
	private String itemType;
	private String itemDescription;
	private String productId;
	/**
	 * rdQuantity is kept apart from basketQuantity, and no code here ties the two together or
	 * checks their range.
	 */
	private BigDecimal rdQuantity;
	private BigDecimal basketQuantity;
	private LineItemTypeCode lineItemTypeCode;
	private boolean repeatDeliveryEligible;
	private Money extendedAmount;
	private Money extendedDiscountedAmount;
}
