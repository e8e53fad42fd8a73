/*
 * Carries an alert of a given type from a device, with its message, stack trace, business date,
 * sequence number and a typed payload string.
 */
package org.norsator.pos.context.service.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.norsator.pos.context.codes.AlertTypeCode;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AlertRequest {
    private AlertTypeCode alertType;
    private String alertMessage;
    private String stackTrace;
    private String deviceId;
    private String businessDate;
    private Long sequenceNumber;
    private String payloadType;
    private String payload;
}
