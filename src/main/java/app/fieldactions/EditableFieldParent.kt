/*
 * Lets a field parent receive an editable field together with its employee id and page type.
 */
package app.fieldactions

import com.syrero.android.models.fields.IEditable
import com.syrero.bamboodata.models.fields.PageType

interface EditableFieldParent : FieldParent2 {

    fun updateEditableField(employeeId: String, pageType: PageType, editable: IEditable)
}
