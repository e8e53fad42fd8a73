/*
 * Carries the recipient, subject and body of an email as plain strings.
 */
package org.norsator.pos.context.service.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SendEmailRequest {
    private String to;
    private String subject;
    private String body;
}
