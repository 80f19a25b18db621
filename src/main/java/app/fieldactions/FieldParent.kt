/*
 * Adds to FieldParent2 a callback taking a field to update for an employee and page.
 */
package app.fieldactions

import com.syrero.android.models.fields.Field
import com.syrero.bamboodata.models.fields.PageType

interface FieldParent: FieldParent2 {

    fun updateField(employeeId: String, pageType: PageType, field: Field)
}
