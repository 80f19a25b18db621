/*
 * Builds a Gson with custom Calendar handling and deserializers for time-off maps and employee
 * detail fields. CalendarStuff chooses a parser by the string's length and writes dates in
 * date-time format. The time-off deserializers turn keyed JSON objects into model lists. The field
 * deserializers pass arrays and objects to EmployeeDetailsJson. defaultGson registers all of these
 * and builds a new Gson on each call.
 */
package com.syrero.bamboodata.helpers

import com.syrero.bamboodata.models.EmployeeDetailsJson
import com.syrero.bamboodata.models.Field
import com.syrero.bamboodata.models.TimeOffDate
import com.syrero.bamboodata.models.TimeOffDates
import com.syrero.bamboodata.models.TimeOffNote
import com.syrero.bamboodata.models.TimeOffNotes
import com.syrero.bamboodata.models.UnknownField
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.util.Calendar
import java.util.GregorianCalendar

object GsonUtil {
    class CalendarStuff : JsonDeserializer<Calendar>, JsonSerializer<Calendar> {

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Calendar? {

            // Any exception, including a non-string element, is printed and turned into null
            // instead of failing the whole parse.
            try {
                val dateString = json.asString

                // Length picks the parser: 10 characters (the length of yyyy-MM-dd) go to
                // dateFormatCalendar, 16 go to dateTimeFormatCalendar, and any other length goes
                // to iosDateTimeFormatCalendar.
                return when(dateString.count()) {
                    "yyyy-MM-dd".count() -> dateString.dateFormatCalendar()
                    16 -> dateString.dateTimeFormatCalendar()
                    else -> dateString.iosDateTimeFormatCalendar()
                }
            }
            catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        override fun serialize(src: Calendar, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            try {
                // A Calendar that fails to format is written as an empty string.
                val formatted = src.dateTimeFormat()
                val str = formatted ?: ""

                return JsonPrimitive(str)
            }
            catch (e: Exception) {
                e.printStackTrace()
            }

            return JsonPrimitive("");
        }
    }

    private var timeOffDatesDeserializer = JsonDeserializer<TimeOffDates> {
        json, typeOfT, context ->

        var timeOffDates: TimeOffDates
        if (json is JsonObject) {
            // Each key is parsed as a date, and an unparsable key keeps the current time. Each
            // value is read as float hours, and a non-numeric value throws out of the
            // deserializer.
            val items: List<TimeOffDate> = json.entrySet().map {
                 val calendar = it.key.dateFormatCalendar() ?: Calendar.getInstance()

                 val hours = it.value.asFloat

                 TimeOffDate(calendar, hours)
            }

            timeOffDates = TimeOffDates(items);
        }
        else {
            // A non-object such as an array gives an empty list.
            timeOffDates = TimeOffDates(listOf())
        }

        timeOffDates
    }

    private var timeOffNotesDeserializer = JsonDeserializer<TimeOffNotes> {
        json, typeOfT, context ->

        var timeOffNotes: TimeOffNotes
        if(json is JsonObject) {
            val items = json.entrySet().map {
                TimeOffNote(it.key, it.value.asString)
            }

            timeOffNotes = TimeOffNotes(items)
        }
        else {
            timeOffNotes = TimeOffNotes(listOf())
        }

        timeOffNotes
    }

    private var fieldListDeserializer = JsonDeserializer<List<Field>> {
        json, typeOfT, context ->

        if (json is JsonArray) {
            // Gson's context is a platform type, so it is asserted non-null before being passed
            // on.
            EmployeeDetailsJson.deserializeFields(json, context!!)
        }
        else {
            // A non-array gives a one-element list holding UnknownField(null), not an empty list.
            listOf(UnknownField(null))
        }
    }

    private var fieldDeserializer = JsonDeserializer<Field> {
        json, typeOfT, context ->

        if (json is JsonObject) {
            EmployeeDetailsJson.deserializeField(json, context!!)
        }
        else {
            UnknownField(null)
        }
    }

    fun defaultGson(): Gson {
        return GsonBuilder().run {

            //Deal with dates on our terms.
            registerTypeAdapter(Calendar::class.java, CalendarStuff())
            // Registered separately because registerTypeAdapter matches the exact type, not
            // subclasses.
            registerTypeAdapter(GregorianCalendar::class.java, CalendarStuff())

            //Time Off
            registerTypeAdapter(TimeOffDates::class.java, timeOffDatesDeserializer)
            registerTypeAdapter(TimeOffNotes::class.java, timeOffNotesDeserializer)

            //Employee Details fields
            registerTypeAdapter(Field::class.java, fieldDeserializer)
            // The TypeToken keeps the generic List<Field> type, so only that parameterized list
            // uses fieldListDeserializer.
            registerTypeAdapter(object : TypeToken<List<Field>>() {}.type, fieldListDeserializer)

            create()
        }
    }
}
