/*
 * Wraps a GTKYField and its main action for list diffing. Identity requires equal, non-null
 * fields. The class does not override equals, so areContentsTheSame is true only when both
 * references point to the same instance.
 */
package app.employee.display

import app.fields.actions.FieldAction
import com.syrero.android.models.fields.GTKYField
import com.syrero.android.models.fields.IFieldDisplayWrapper

class GtkyDisplayModel(
    val gtkyField: GTKYField?,
    val mainAction: FieldAction?
) : IFieldDisplayWrapper {
    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean =
        (newItem as? GtkyDisplayModel)?.gtkyField == gtkyField && gtkyField != null


    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean =
        (newItem as? GtkyDisplayModel)?.let{ this == it } ?: false
}
