/*
 * Holds a cadence lookup result for an item: the available CadenceModel values plus a status code,
 * which isSuccess reduces to a yes/no.
 */
package org.norsator.pos.repeatdelivery.service.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.Set;

import lombok.Builder;
import lombok.Data;
import org.norsator.pos.repeatdelivery.codes.RepeatDeliveryCadenceItemResponseCode;
import org.norsator.pos.repeatdelivery.model.CadenceModel;

@Data
@Builder
public class RepeatDeliveryItemCadenceResponse implements Serializable {
    /**
     * A builder that never sets cadences yields the immutable empty set instead of null, so adding
     * to it throws UnsupportedOperationException.
     */
    @Builder.Default
    private Set<CadenceModel> cadences = Collections.emptySet();
    private RepeatDeliveryCadenceItemResponseCode statusCode;

    public boolean isSuccess(){
        // A null statusCode gives false.
        return this.statusCode == RepeatDeliveryCadenceItemResponseCode.SUCCESS;
    }

}
