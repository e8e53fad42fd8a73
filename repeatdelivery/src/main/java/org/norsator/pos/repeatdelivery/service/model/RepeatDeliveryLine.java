/*
 * Adds no fields to AbstractRepeatDeliveryLine; its equals, hashCode and toString call the
 * superclass, so inherited fields still count.
 */
package org.norsator.pos.repeatdelivery.service.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * A basket line offered for repeat delivery.
 */
@Data
@NoArgsConstructor
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class RepeatDeliveryLine extends AbstractRepeatDeliveryLine {
    private static final long serialVersionUID = 1L;
}
