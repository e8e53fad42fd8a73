/*
 * Returns the fields of one form, named by its group and form id, as FormFieldModel rows.
 */
package org.norsator.pos.context.service.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.norsator.pos.context.model.FormFieldModel;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FormResponse {
    private String formGroupId;
    private String formId;
    private List<FormFieldModel> formFields;
}
