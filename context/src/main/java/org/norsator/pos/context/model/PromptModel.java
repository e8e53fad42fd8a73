/*
 * A prompt in ctx_prompt, keyed by promptId, with a type code, a time code, a title and a message.
 */
package org.norsator.pos.context.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import org.norsator.pos.context.codes.PromptTimeCode;
import org.norsator.pos.context.codes.PromptTypeCode;
import org.norsator.pos.persist.AbstractModel;
import org.norsator.pos.persist.ColumnDef;
import org.norsator.pos.persist.TableDef;

@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
@TableDef(name = "prompt", primaryKey = "promptId")
public class PromptModel extends AbstractModel {

    @ColumnDef
    private String promptId;

    /**
     * Both code fields are written as their string values and rebuilt through AbstractTypeCode.of
     * when read.
     */
    @ColumnDef
    private PromptTypeCode promptType;

    @ColumnDef
    private PromptTimeCode promptTime;

    @ColumnDef
    private String title;

    /**
     * A VARCHAR(1024) column, four times the default String length.
     */
    @ColumnDef(size = "1024")
    private String message;
}
