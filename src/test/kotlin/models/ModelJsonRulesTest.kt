/*
 * Parses API-shaped JSON through the Gson instance from GsonUtil.createGson and checks the model
 * objects it yields, so every test here depends on the adapters registered there. Calendar strings
 * are compared with a UTC calendar built by hand. Keyed JSON objects are turned into lists of
 * dates or notes. Polymorphic types (feature configurations, fields and inbox items) are checked
 * for the subclass chosen from a value or type key. The inbox test calls populatePersons after
 * parsing, because the person link is set there and is not read from the JSON.
 */
package models

import com.google.gson.reflect.TypeToken
import com.syrero.android.api.GsonUtil
import com.syrero.android.models.DefaultFeatureConfiguration
import com.syrero.android.models.FeatureConfiguration
import com.syrero.android.models.Person
import com.syrero.android.models.SSOFeatureConfiguration
import com.syrero.android.models.fields.Field
import com.syrero.android.models.fields.FieldType
import com.syrero.android.models.fields.NumberField
import com.syrero.android.models.fields.TextField
import com.syrero.android.models.fields.UnknownField
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.lists.CheckboxField
import com.syrero.android.models.inbox.Inbox
import com.syrero.android.models.inbox.TimeOffInboxItem
import com.syrero.android.models.inbox.UnknownInboxItem
import com.syrero.android.models.timeOff.TimeOffDates
import com.syrero.android.models.timeOff.TimeOffNotes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar
import java.util.TimeZone

/** The JSON the API sends, read through the app's Gson set-up. */
class ModelJsonRulesTest {

    /**
     * Created once per test instance, and JUnit makes a new instance for each test method.
     */
    private val gson = GsonUtil.createGson()

    /**
     * Takes raw JSON text with its quotes, so both a JSON string and a bare number reach the
     * Calendar adapter; the asserts below show that an unreadable value comes back as null rather
     * than throwing.
     */
    private fun calendar(json: String): Calendar? = gson.fromJson(json, Calendar::class.java)

    @Test
    fun calendarStringsAreReadByTheirLength() {
        // 10 characters: a plain date in the device zone.
        val day = calendar("\"2024-03-05\"")!!
        // Calendar.MONTH is zero-based, so the month is compared with the Calendar constant.
        assertEquals(listOf(2024, Calendar.MARCH, 5), listOf(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH]))
        // 19 and 26 characters: "date time" and "date time.000000" are read as UTC.
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { clear(); set(2024, Calendar.MARCH, 5, 14, 30, 0) }
        // clear() before set() zeroes the milliseconds, so the comparison is exact; a 19-character
        // string with no zone must land on the same instant as the UTC reference.
        assertEquals(utc.timeInMillis, calendar("\"2024-03-05 14:30:00\"")!!.timeInMillis)
        // The six-digit fraction is all zeros, so the 26-character form gives the same instant as
        // the 19-character one.
        assertEquals(utc.timeInMillis, calendar("\"2024-03-05 14:30:00.000000\"")!!.timeInMillis)
        // Other lengths take the ISO form with an offset; anything unreadable gives null.
        assertEquals(utc.timeInMillis, calendar("\"2024-03-05T16:30:00+02:00\"")!!.timeInMillis)
        // Text that cannot be parsed yields null, not an exception.
        assertNull(calendar("\"not a date\""))
        // A JSON number is not a string, and it also yields null.
        assertNull(calendar("12"))
    }

    @Test
    fun timeOffDatesAndNotesComeFromObjectKeys() {
        // Each object key becomes a date and its value becomes the amount, and the list follows
        // the key order of the object.
        val dates = gson.fromJson("""{"2024-03-05": 8, "2024-03-06": 4.5}""", TimeOffDates::class.java)
        // Integer and decimal JSON numbers both come out as Float amounts.
        assertEquals(listOf(8f, 4.5f), dates.dates.map { it.amount })
        // The second key gives day 6, which shows that each key is parsed as its own date.
        assertEquals(6, dates.dates[1].date[Calendar.DAY_OF_MONTH])
        // Any other shape is an empty list.
        assertTrue(gson.fromJson("[1, 2]", TimeOffDates::class.java).dates.isEmpty())

        // The key becomes the note's author and the value its text, again in key order.
        val notes = gson.fromJson("""{"employee": "Family trip", "manager": "Enjoy"}""", TimeOffNotes::class.java)
        assertEquals(listOf("employee" to "Family trip", "manager" to "Enjoy"), notes.notes.map { it.from to it.text })
    }

    @Test
    fun featureConfigurationTypeFollowsItsValue() {
        // The adapter picks SSOFeatureConfiguration for this value; the cast below would throw
        // ClassCastException if another subclass came back.
        val sso = gson.fromJson("""{"value": "GOOGLE_SSO", "enabled": true, "allowPasswordLogin": false}""", FeatureConfiguration::class.java)
        assertTrue(sso is SSOFeatureConfiguration)
        assertEquals(false, (sso as SSOFeatureConfiguration).allowPasswordLogin)

        // A colour value gives DefaultFeatureConfiguration, and the JSON key "500" fills the
        // fiveHundred property.
        val color = gson.fromJson("""{"value": "#112233", "light": "#445566", "500": "#778899"}""", FeatureConfiguration::class.java)
        assertEquals("#778899", (color as DefaultFeatureConfiguration).fiveHundred)
        assertEquals("#445566", color.light)

        // A feature counts as unchanged only when every field matches, shades included.
        val same = gson.fromJson("""{"value": "#112233", "light": "#445566", "500": "#778899"}""", FeatureConfiguration::class.java)
        // Differs from the first colour only in the "500" shade.
        val otherShade = gson.fromJson("""{"value": "#112233", "light": "#445566", "500": "#000000"}""", FeatureConfiguration::class.java)
        assertTrue(color.matches(same))
        assertFalse(color.matches(otherShade))
        // An SSO configuration does not match a colour configuration.
        assertFalse(sso.matches(color))
    }

    @Test
    fun employeeFieldsTakeTheClassOfTheirType() {
        // One array mixes the types: text, int, percentage and checkbox map to their field
        // classes, and the unknown "hologram" type falls back to UnknownField.
        val json = """[
            {"id": "1", "name": "Job title", "type": "text", "permissions": "edit", "content": {"raw": "Engineer"}},
            {"id": "2", "name": "Hours", "type": "int", "content": {"raw": "37.5"}},
            {"id": "3", "name": "Bonus", "type": "percentage", "content": {"raw": "12.5"}},
            {"id": "4", "name": "Remote", "type": "checkbox", "content": {"raw": "yes"}},
            {"id": "5", "name": "Mystery", "type": "hologram", "content": {}}
        ]"""
        // The TypeToken keeps the List<Field> element type at runtime, so Gson applies the Field
        // adapter to each element instead of building plain maps.
        val fields: List<Field> = gson.fromJson(json, object : TypeToken<List<Field>>() {}.type)

        val text = fields[0] as TextField
        assertEquals(listOf("1", "Job title", "Engineer"), listOf(text.id, text.name, text.text))
        assertEquals(FieldType.Text, text.type)
        // An int field shows the raw "37.5" as it is, without rounding to a whole number.
        assertEquals("37.5", (fields[1] as NumberField).displayText)
        // Percentages show two decimals and a percent sign.
        assertEquals("12.50%", (fields[2] as NumberField).displayText)
        // The raw value "yes" reads as checked.
        assertEquals(true, (fields[3] as CheckboxField).checked)
        // An unknown type keeps its raw JSON and is not shown.
        assertTrue(fields[4] is UnknownField)
        assertFalse((fields[4] as ValueField).isViewable)
    }

    @Test
    fun inboxItemsTakeTheClassOfTheirSection() {
        // The section's type string chooses the item class for every element. count is read from
        // the JSON and not from items, so it is 4 here while there are two items.
        val inbox = gson.fromJson(
            """{"inboxId": "9", "label": "Time off", "type": "time_off_request", "count": 4,
                "items": [{"id": "7", "employeeId": "12", "userId": "3"}, {"id": "8", "employeeId": "99", "userId": "5"}]}""",
            Inbox::class.java
        )
        assertEquals(4, inbox.count)
        // Casting every item checks that the whole list got the time-off class.
        val items = inbox.items!!.map { it as TimeOffInboxItem }
        assertEquals(listOf("7", "8"), items.map { it.id })

        // The employee id is matched first, then the user id; no match leaves no person.
        val employee = Person(employeeId = 12, userId = 1)
        // Item 7 (employeeId 12) matches the first person by employee id. Item 8 (employeeId 99)
        // has no employee match, so it falls back to userId 5.
        val user = Person(employeeId = 40, userId = 5)
        items.forEach { it.populatePersons(listOf(employee, user)) }
        assertEquals(employee, items[0].person)
        assertEquals(user, items[1].person)
        // A second call replaces the earlier link, so an empty list resets person to null.
        items[0].populatePersons(emptyList())
        assertNull(items[0].person)

        // A section of a type the app does not know keeps each item's raw JSON.
        val unknown = gson.fromJson("""{"type": "parking", "items": [{"id": "1"}]}""", Inbox::class.java)
        // The stored text is compact JSON, without the spaces of the input.
        assertEquals("""{"id":"1"}""", (unknown.items!!.single() as UnknownInboxItem).json)
    }
}
