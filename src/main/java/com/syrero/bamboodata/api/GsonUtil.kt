/*
 * Builds the Gson instances the API layer uses and holds the custom adapters they share.
 * createGson and createGsonWithNulls register the same adapters through addDefaultTypeAdapters,
 * and the second also writes null properties. createCalendarGson registers only an ISO-writing
 * Calendar serializer. The adapters read dates of several lengths, turn keyed JSON objects into
 * time-off lists, hand field, inbox and component objects to their model-specific deserializers,
 * and pick a FeatureConfiguration subclass from a value property. Most adapters answer malformed
 * input with null, an empty list or an UnknownField instead of throwing.
 */
package com.syrero.bamboodata.api

import com.syrero.bamboodata.BambooApplication
import com.syrero.android.models.OAuthLoginResponseBody
import com.syrero.android.models.DefaultFeatureConfiguration
import com.syrero.android.models.FeatureConfiguration
import com.syrero.android.models.SSOFeatureConfiguration
import com.syrero.android.models.minoTec.ECComponent
import com.syrero.bamboodata.models.minoTec.MinoTecJson
import com.syrero.android.models.fields.EmployeeDetailsJson
import com.syrero.android.models.fields.Field
import com.syrero.android.models.fields.TableField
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
import app.util.formatCalendarDefault
import app.util.formatCalendarIso
import app.util.parseCalendarAlt
import app.util.parseCalendarDefault
import app.util.parseCalendarIso
import java.lang.reflect.Type
import java.util.Calendar
import java.util.GregorianCalendar

object GsonUtil {
    /** Callers also reach the object as GsonUtil.instance. */
    val instance: GsonUtil
        get() = this

    /**
     * Writes a Calendar as its ISO string; a null result or any exception becomes an empty JSON
     * string rather than a failure. Only createCalendarGson uses it, and it has no matching
     * reader.
     */
    private val calendarSerializer =
        JsonSerializer<Calendar> { date, _, _ ->
            try {
                val dateString = date.formatCalendarIso() ?: ""
                JsonPrimitive(dateString)
            } catch (e: Exception) {
                e.printStackTrace()
                JsonPrimitive("")
            }
        }

    /**
     * Used by createGson and createGsonWithNulls for both Calendar and GregorianCalendar; it reads
     * several date shapes but writes only the default format.
     */
    class CalendarAdapter :
        JsonSerializer<Calendar>,
        JsonDeserializer<Calendar> {

        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext,
        ): Calendar? {
            try {
                // asString throws for objects and arrays; that exception, like any parser failure,
                // is caught below, and the method then returns null.
                val dateString = json.asString
                // The parser is chosen by the length of the date string
                return when (dateString.length) {
                    10 -> {
                        dateString.parseCalendarDefault()
                    }
                    16 -> {
                        dateString.parseCalendarAlt()
                    }
                    // A 19-character value with a space between date and time is put into ISO form
                    // by swapping the space for T and appending Z, which treats it as UTC.
                    19 -> {
                        (dateString.replace(' ', 'T') + "Z").parseCalendarIso()
                    }

                    // For 26 characters, the space becomes T and a fractional part of exactly
                    // .000000 becomes Z; any other six digits stay in place and reach the ISO
                    // parser unchanged.
                    26 -> {
                        val v = dateString.replace(' ', 'T')
                        (v.replace(".000000", "Z")).parseCalendarIso()
                    }
                    else -> {
                        // Any other length goes straight to the ISO parser, and a null result from
                        // it also ends as a null Calendar.
                        dateString.parseCalendarIso()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached only after an exception, so a bad date deserializes as a null Calendar
            // instead of stopping the whole parse.
            return null
        }

        override fun serialize(
            src: Calendar,
            typeOfSrc: Type,
            context: JsonSerializationContext,
        ): JsonElement {
            try {
                // Reports an Error to the application error handler before writing, so every
                // Calendar serialized by this adapter goes through handleError.
                BambooApplication.errorHandler().handleError(Error("Serializing a date"))
                val dateString = src.formatCalendarDefault() ?: ""
                return JsonPrimitive(dateString)
            } catch (e: Exception) {
                e.printStackTrace()
                return JsonPrimitive("")
            }
        }
    }

    private val timeOffDatesAdapter =
        JsonDeserializer<TimeOffDates> { json, _, _ ->
            val dates: MutableList<TimeOffDate> = mutableListOf()

            if (json is JsonObject) {
                for (entry in json.entrySet()) {
                    // Each key is a date string and each value a number; a key that fails to parse
                    // falls back to the current time, while a non-numeric value throws out of the
                    // adapter.
                    val date = entry.key.parseCalendarDefault() ?: Calendar.getInstance()
                    val type = entry.value.asFloat

                    dates.add(TimeOffDate(date, type))
                }

                return@JsonDeserializer TimeOffDates(dates)
            }

            // Any input that is not an object yields an empty TimeOffDates rather than null.
            return@JsonDeserializer TimeOffDates(emptyList())
        }

    private val timeOffNotesAdapter =
        JsonDeserializer<TimeOffNotes> { json, _, _ ->
            val notes: MutableList<TimeOffNote> = mutableListOf()

            if (json is JsonObject) {
                for (entry in json.entrySet()) {
                    // The key becomes the note's first value and the JSON value is read as a
                    // string, so a value that is not a primitive throws.
                    notes.add(TimeOffNote(entry.key, entry.value.asString))
                }

                return@JsonDeserializer TimeOffNotes(notes)
            }

            return@JsonDeserializer TimeOffNotes(emptyList())
        }

    private val fieldListAdapter =
        JsonDeserializer<List<Field>> { json, _, context ->
            if (json is JsonArray) {
                EmployeeDetailsJson.deserializeFields(json, context)
            } else {
                listOf(UnknownField(null))
            }
        }

    private val fieldAdapter =
        JsonDeserializer<Field> { json, _, context ->
            if (json is JsonObject) {
                EmployeeDetailsJson.deserializeField(json, context)
            } else {
                UnknownField(null)
            }
        }

    private val tableFieldAdapter =
        JsonDeserializer<TableField> { json, _, context ->
            if (json is JsonObject) {
                EmployeeDetailsJson.deserializeTableField(json, context)
            } else {
                // A table value that is not an object deserializes as null, not as a placeholder
                // as in fieldAdapter.
                null
            }
        }

    private val inboxAdapter =
        JsonDeserializer<Inbox> { json, _, context ->
            if (json is JsonObject) {
                InboxJson.deserializeInbox(json, context)
            } else {
                null
            }
        }

    private class FeatureConfigurationAdapter :
        JsonSerializer<FeatureConfiguration>,
        JsonDeserializer<FeatureConfiguration> {

        override fun serialize(
            src: FeatureConfiguration?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?,
        ): JsonElement {
            return try {
                // Serializes with the runtime class so that a subclass's own fields are written; a
                // null src or context fails a !! check and falls into the catch, which returns an
                // empty string.
                context!!.serialize(src!!, src.javaClass)!!
            } catch (e: Exception) {
                e.printStackTrace()
                JsonPrimitive("")
            }
        }

        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext,
        ): FeatureConfiguration? {
            if (json is JsonObject) {
                // Only a value of exactly GOOGLE_SSO selects the SSO subclass; a missing or
                // different value falls through to DefaultFeatureConfiguration.
                val value = json.getAsJsonPrimitive("value")?.asString
                return if (value == "GOOGLE_SSO") {
                    context.deserialize(json, SSOFeatureConfiguration::class.java)
                } else {
                    context.deserialize(json, DefaultFeatureConfiguration::class.java)
                }
            }

            return null
        }
    }
    private val featureConfigurationAdapter = FeatureConfigurationAdapter()
    private val ecComponentAdapter =
        JsonDeserializer<ECComponent> { json, type, context ->
            if (json is JsonObject) {
                // The declared type is ignored: any JSON object goes to
                // MinoTecJson.deserializeComponents, and anything else becomes null.
                MinoTecJson.deserializeComponents(json, context)
            } else {
                null
            }
        }

    private fun addDefaultTypeAdapters(builder: GsonBuilder) {
        // Calendar and GregorianCalendar are registered separately because registerTypeAdapter
        // matches the exact type, not its subclasses.
        builder.registerTypeAdapter(Calendar::class.java, CalendarAdapter())
        builder.registerTypeAdapter(GregorianCalendar::class.java, CalendarAdapter())
        builder.registerTypeAdapter(TimeOffDates::class.java, timeOffDatesAdapter)
        builder.registerTypeAdapter(TimeOffNotes::class.java, timeOffNotesAdapter)
        builder.registerTypeAdapter(Field::class.java, fieldAdapter)
        // The anonymous TypeToken subclass captures the generic List<Field> type, so this adapter
        // applies to that exact parameterized type rather than to every List.
        builder.registerTypeAdapter(object : TypeToken<List<Field>>() {}.type, fieldListAdapter)
        // fieldAdapter also serves ValueField, so a ValueField property receives whatever
        // deserializeField returns for its object.
        builder.registerTypeAdapter(ValueField::class.java, fieldAdapter)
        builder.registerTypeAdapter(object : TypeToken<List<ValueField>>() {}.type, fieldListAdapter)
        builder.registerTypeAdapter(FeatureConfiguration::class.java, featureConfigurationAdapter)
        builder.registerTypeAdapter(TableField::class.java, tableFieldAdapter)
        builder.registerTypeAdapter(Inbox::class.java, inboxAdapter)
        builder.registerTypeAdapter(ECComponent::class.java, ecComponentAdapter)
        // OAuthLoginResponseBody brings its own Serializer, which is registered alongside the
        // shared adapters.
        builder.registerTypeAdapter(OAuthLoginResponseBody::class.java, OAuthLoginResponseBody.Serializer())
    }

    /**
     * Yields a Gson whose only custom handling is ISO output for Calendar values; it has no custom
     * Calendar reader and none of the model adapters.
     */
    fun createCalendarGson(): Gson {
        val builder = GsonBuilder()
        builder.registerTypeAdapter(Calendar::class.java, calendarSerializer)
        builder.registerTypeAdapter(GregorianCalendar::class.java, calendarSerializer)

        return builder.create()
    }

    fun createGson(): Gson {
        val builder = GsonBuilder()
        addDefaultTypeAdapters(builder)
        return builder.create()
    }

    fun createGsonWithNulls(): Gson {
        val builder = GsonBuilder()
        addDefaultTypeAdapters(builder)
        // serializeNulls writes null properties as JSON null instead of leaving them out, which is
        // the only difference from createGson.
        builder.serializeNulls()
        return builder.create()
    }
}
