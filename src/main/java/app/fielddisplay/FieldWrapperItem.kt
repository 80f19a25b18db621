package app.fielddisplay

import com.syrero.bamboodata.models.fields.IFieldDisplayWrapper

/**
 * Represents a field or field container.
 */
interface FieldWrapperItem: IFieldDisplayWrapper
