/*
 * Shows a date field as formatted text while passing the unformatted date string on as the field's
 * value; it reuses the text overlay and changes only what is displayed.
 */
package com.syrero.bamboo.features.esignatures.fieldOverlays

import android.content.Context
import android.util.AttributeSet
import app.util.formatTime
import app.util.parseDateWithZone
import com.syrero.bamboo.features.esignatures.EsignatureFieldListener
import com.syrero.android.models.esignatures.EsignatureField
import java.util.Date

class EsignatureOverlayDateField constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0,
    field: EsignatureField,
    esigInterface: EsignatureFieldListener
) : EsignatureOverlayTextField(context, attrs, defStyle, defStyleRes, field, esigInterface) {

    fun setDateValue(simpleDateString: String?) {
        val date: Date? = if (simpleDateString != null)
                            simpleDateString.parseDateWithZone(null)
                          else null

        // A null string, or one that parseDateWithZone does not turn into a Date, shows no text.
        super.setFieldText(if (date != null)
                                date.formatTime(null)
                             else null)

        // The raw string, not the formatted text, is passed on as the value.
        setValue(simpleDateString)
    }

    init {
        setDateValue(field.tempFieldValue)
    }

}
