/*
 * Wraps an optional GTKYField and its action as a list item.
 */
package app.fielddisplay

import app.fieldactions.FieldAction
import com.syrero.android.models.fields.GTKYField
import com.syrero.android.models.fields.IFieldDisplayWrapper

class GtkyItem(val gtkyField: GTKYField?, val mainAction: FieldAction?) : IFieldDisplayWrapper{
    /**
     * GtkyItem does not override equals, so this matches only the very same instance.
     */
    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean = this == (newItem as? GtkyItem)
    /**
     * A null field never matches, not even another null.
     */
    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean = (newItem as? GtkyItem)?.gtkyField == gtkyField && gtkyField != null

}
