/*
 * Holds a list of cadence models and a response code kept in a field named statusCode; Lombok
 * generates getters, setters, equality, a builder and constructors.
 */
package org.norsator.pos.repeatdelivery.service.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.norsator.pos.repeatdelivery.codes.RepeatDeliveryCadencesResponseCode;
import org.norsator.pos.repeatdelivery.model.CadenceModel;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class RepeatDeliveryCadencesResponse {
    private List<CadenceModel> cadences;
    private RepeatDeliveryCadencesResponseCode statusCode;
}
