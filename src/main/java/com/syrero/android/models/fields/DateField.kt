/*
 * Wraps an optional Calendar as an editable date field and treats a date as real only when it
 * passes toValidCalendarOrNull. Display text, the update value and hasValue all read through that
 * check. hasValueChanged compares the raw date with the one given at construction. Callers change
 * the date only through setDateFromParts, clearDate, or by assigning the public date.
 */
package com.syrero.android.models.fields

import app.dates.setDate
import com.syrero.android.api.GsonUtil

import java.util.Calendar

import app.dates.formatCalendar
import app.dates.formatMonthDay
import app.dates.formatShortDate
import app.dates.isDateSame
import app.dates.toValidCalendarOrNull

class DateField(var date: Calendar?) : ValueField(FieldType.Date), IEditable
{
    // Keeps the constructor's Calendar reference; setDateFromParts and clearDate replace date
    // rather than changing that object.
    private val originalDate: Calendar? = date

    fun clearDate()
    {
        date = null
    }

    override val displayText: String?
        get()
        {
            val realDate = date.toValidCalendarOrNull()

            return realDate?.formatShortDate()
        }

    val effectiveDisplayDate: String
        get()
        {
            val realDate = date.toValidCalendarOrNull()

            return realDate?.formatMonthDay() ?: ""
        }

    // Gives an empty string when the date is missing or invalid.
    override val updateValue: String
        get()
        {
            val realDate = date.toValidCalendarOrNull()

            return realDate?.formatCalendar() ?: ""
        }

    override val hasValue: Boolean
        get()
        {
            val realDate = date.toValidCalendarOrNull()

            return realDate != null
        }

    override val hasValueChanged: Boolean
        get()
        {
            // Compares at date level through isDateSame; with no original date, any non-null date
            // counts as a change.
            return if (originalDate != null)
            {
                !(date?.isDateSame(originalDate) == true)
            }
            else
            {
                date != null
            }
        }

    /**
     * Returns the date in [Calendar] form if a well-formed date exists,
     * otherwise returns today's date.
     */
    val safeDate: Calendar
        get() = date.toValidCalendarOrNull() ?: Calendar.getInstance()

    // Serializes the whole field with a Gson instance built for Calendar values.
    override fun asJsonString(): String
    {
        return GsonUtil.createCalendarGson().toJson(this)
    }

    fun setDateFromParts(year: Int, monthOfYear: Int, dayOfMonth: Int)
    {
        date = java.util.Calendar.getInstance().setDate(year, monthOfYear, dayOfMonth)
    }
}
