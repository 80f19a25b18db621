/*
 * Builds Gson instances and holds the custom adapters they share. createGson and
 * createGsonWithNullSerialization both register the full adapter set through
 * addDefaultTypeAdapters and differ only in whether nulls are written. createCalendarGson
 * registers just a Calendar serializer. The full set parses dates by string length, steers feature
 * configurations to a subtype by their value, and sends field, table, inbox and component objects
 * to model deserializers. Input that is not the expected JSON shape becomes a placeholder or null
 * instead of an error.
 */
package com.syrero.android.api

import com.syrero.android.models.fields.TableField
import app.dates.formatCalendar
import app.dates.formatCalendarDefaultFormat
import app.dates.parseCalendarDefaultFormat
import app.dates.parseCalendarLegacy
import app.dates.parseDefaultCalendar
import com.syrero.android.models.DefaultFeatureConfiguration
import com.syrero.android.models.FeatureConfiguration
import com.syrero.android.models.SSOFeatureConfiguration
import com.syrero.android.models.minoTec.ECComponent
import com.syrero.bamboodata.models.minoTec.MinoTecJson
import com.syrero.android.models.fields.EmployeeDetailsJson
import com.syrero.android.models.fields.Field
import com.syrero.android.models.fields.UnknownField
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.inbox.Inbox
import com.syrero.android.models.inbox.InboxJson
import com.syrero.android.models.timeOff.TimeOffDate
import com.syrero.android.models.timeOff.TimeOffDates
import com.syrero.android.models.timeOff.TimeOffNote
import com.syrero.android.models.timeOff.TimeOffNotes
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

    /**
     * Only writing is customized here. GregorianCalendar is registered as well because Gson
     * matches these adapters by exact type, and calendar values are normally of that runtime
     * class.
     */
    fun createCalendarGson(): Gson {
        val builder = GsonBuilder()
            .registerTypeAdapter(Calendar::class.java, calendarSerializerField)
            .registerTypeAdapter(GregorianCalendar::class.java, calendarSerializerField)

        return builder.create()
    }

    fun createGson(): Gson {
        val builder = GsonBuilder()
        addDefaultTypeAdapters(builder)
        return builder.create()
    }

    fun createGsonWithNullSerialization(): Gson {
        val builder = GsonBuilder()
        addDefaultTypeAdapters(builder)
        builder.serializeNulls()

        return builder.create()
    }

    /**
     * Field and ValueField share one deserializer, and both List types share the list
     * deserializer, so lists of either element type go through the same path.
     */
    private fun addDefaultTypeAdapters(builder: GsonBuilder) {
        builder.registerTypeAdapter(Calendar::class.java, CalendarAdapter())
            .registerTypeAdapter(GregorianCalendar::class.java, CalendarAdapter())
            .registerTypeAdapter(TimeOffDates::class.java, TimeOffDatesAdapterField)
            .registerTypeAdapter(TimeOffNotes::class.java, TimeOffNotesAdapterField)
            .registerTypeAdapter(Field::class.java, fieldAdapterField)
            .registerTypeAdapter(object : TypeToken<List<Field>>() {}.type, fieldListAdapterField)
            .registerTypeAdapter(ValueField::class.java, fieldAdapterField)
            .registerTypeAdapter(object : TypeToken<List<ValueField>>() {}.type, fieldListAdapterField)
            .registerTypeAdapter(FeatureConfiguration::class.java, featureConfigAdapterField)
            .registerTypeAdapter(TableField::class.java, tableFieldAdapterField)
            .registerTypeAdapter(Inbox::class.java, inboxAdapterField)
            .registerTypeAdapter(ECComponent::class.java, ecComponentAdapterField)
    }

    /**
     * A null result or any formatting exception becomes an empty string rather than a failed
     * serialization.
     */
    private val calendarSerializerField = JsonSerializer<Calendar> { src, _, _ ->
        try {
            val calStr = src.formatCalendar() ?: ""
            JsonPrimitive(calStr)
        } catch (e: Exception) {
            e.printStackTrace()
            JsonPrimitive("")
        }
    }

    private val TimeOffDatesAdapterField = JsonDeserializer<TimeOffDates?> { json, _, _ ->
        when(json) {
            is JsonObject -> {
                // Each object key is read as a date and its value as that day's amount. An
                // unparseable key falls back to the current time, and a non-object element yields
                // an empty list.
                TimeOffDates(json.entrySet().map { (key, value) ->
                    TimeOffDate(
                        date = key.parseCalendarDefaultFormat() ?: Calendar.getInstance(),
                        amount = value.asFloat
                    )
                })
            }

            else -> TimeOffDates(listOf())
        }

    }

    private val TimeOffNotesAdapterField = JsonDeserializer<TimeOffNotes?> { json, _, _ ->
        when (json) {
            is JsonObject -> {
                // Each key becomes the note's from value and its string value the note text. A
                // non-object element yields no notes.
                TimeOffNotes(json.entrySet().map { (key, value) ->
                    TimeOffNote(
                        from = key,
                        text = value.asString
                    )
                })
            }

            else -> TimeOffNotes(listOf())
        }
    }

    /**
     * Handles Calendar reading and writing for the full builders. Reading returns null instead of
     * throwing when the element is not a parseable string.
     */
    class CalendarAdapter : JsonSerializer<Calendar>, JsonDeserializer<Calendar?> {

        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Calendar? {
            return try {
                val calString = json.asString
                // The parser is chosen by the length of the date string
                when (calString.length) {
                    10 -> calString.parseCalendarDefaultFormat()
                    16 -> calString.parseCalendarLegacy()
                    // Both the 19- and 26-character branches rewrite to the form the default
                    // parser reads: the space becomes T, and Z is appended or replaces a six-zero
                    // fraction. A 26-character value with any other fraction keeps it.
                    19 ->
                        (calString.replace(' ', 'T') + "Z").parseDefaultCalendar()
                    26 ->
                        ((calString.replace(' ', 'T')).replace(".000000", "Z")).parseDefaultCalendar()
                    else -> calString.parseDefaultCalendar()
                }
            } catch (e: java.lang.Exception) {
                // This branch also catches non-primitive elements, since asString throws for JSON
                // objects, arrays and JSON null.
                e.printStackTrace()
                null
            }
        }

        override fun serialize(
            src: Calendar,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement {
            return try {
                // This writes the default format, while calendarSerializerField uses
                // formatCalendar, so the two Gson flavours can write calendars differently.
                JsonPrimitive(src.formatCalendarDefaultFormat() ?: "")
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                JsonPrimitive("")
            }
        }

    }

    /**
     * Any non-array input becomes a one-item list holding an UnknownField, not null or an empty
     * list.
     */
    private val fieldListAdapterField = JsonDeserializer<List<Field>?> { json, _, context ->
        if (json is JsonArray) {
            EmployeeDetailsJson.deserializeFields(json, context)
        } else {
            listOf(UnknownField(null))
        }
    }

    /**
     * Non-object input becomes an UnknownField, so callers get a value in place of null.
     */
    private val fieldAdapterField = JsonDeserializer<Field?> { json, _, context ->
        if (json is JsonObject) {
            EmployeeDetailsJson.deserializeField(json, context)
        } else {
            UnknownField(null)
        }
    }

    /**
     * Unlike the field adapters, this one returns null for non-object input, as the inbox and
     * component adapters below also do.
     */
    private val tableFieldAdapterField = JsonDeserializer<TableField?> { json, _, context ->
        if (json is JsonObject) {
            EmployeeDetailsJson.deserializeTableField(json, context)
        } else {
            null
        }
    }

    private val inboxAdapterField = JsonDeserializer<Inbox?> { json, _, context ->
        if (json is JsonObject) {
            InboxJson.deserializeInbox(json, context)
        } else {
            null
        }
    }

    /**
     * A single instance serves as both serializer and deserializer for FeatureConfiguration, since
     * its class implements both.
     */
    private val featureConfigAdapterField = FeatureConfigAdapter()

    private class FeatureConfigAdapter: JsonSerializer<FeatureConfiguration>, JsonDeserializer<FeatureConfiguration?> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): FeatureConfiguration? {
            if (json is JsonObject) {
                // A missing value, or any string other than GOOGLE_SSO, falls through to the
                // default configuration.
                val value = json.getAsJsonPrimitive("value")?.asString
                return if (value == "GOOGLE_SSO") {
                    // Delegating with the concrete class avoids re-entering this adapter, which is
                    // registered only for the exact FeatureConfiguration type.
                    context.deserialize<SSOFeatureConfiguration>(json, SSOFeatureConfiguration::class.java)
                }
                else {
                    context.deserialize<DefaultFeatureConfiguration>(json, DefaultFeatureConfiguration::class.java)
                }
            } else {
                return null
            }
        }

        override fun serialize(
            src: FeatureConfiguration?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement {
            return try {
                // Serializing by runtime class writes the subtype's own fields rather than looping
                // back here. A null source or context throws, is caught, and yields an empty
                // string.
                context!!.serialize(src!!, src.javaClass)!!
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                JsonPrimitive("")
            }


        }

    }

    private val ecComponentAdapterField = JsonDeserializer<ECComponent?> { json, _, context ->
        if (json is JsonObject) {
            MinoTecJson.deserializeComponents(json, context)
        } else {
            null
        }
    }
}
