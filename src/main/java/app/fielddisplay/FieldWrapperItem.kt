package app.fielddisplay

import com.syrero.android.models.fields.IFieldDisplayWrapper

/**
 * Represents a field or field container.
 */
interface FieldWrapperItem: IFieldDisplayWrapper
