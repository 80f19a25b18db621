/*
 * Marker interface for field display wrappers; it adds no members.
 */
package app.employee.display

import com.syrero.android.models.fields.IFieldDisplayWrapper

interface FieldDisplayItem : IFieldDisplayWrapper
