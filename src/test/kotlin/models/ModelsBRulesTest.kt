/*
 * Builds employee, calendar, announcement, inbox query and e-signature models straight from their
 * constructors. It checks the values they compute for display or turn into request parameters. The
 * calendar test checks the flat event list, the filter to one employee, and that prepareForDAO
 * links items to persons by employee id. No JSON parsing or network is used, so each assertion
 * rests only on the model code.
 */
package models

import com.syrero.android.models.Employee
import com.syrero.android.models.Person
import com.syrero.android.models.announcements.Announcement
import com.syrero.android.models.announcements.AnnouncementAuthor
import com.syrero.android.models.calendar.Anniversary
import com.syrero.android.models.calendar.Birthday
import com.syrero.android.models.calendar.CalendarResponse
import com.syrero.android.models.calendar.Holiday
import com.syrero.android.models.calendar.WhosOutItem
import com.syrero.android.models.esignatures.EsignatureCheckboxInfo
import com.syrero.android.models.esignatures.EsignatureCheckboxInfoType
import com.syrero.android.models.esignatures.EsignatureField
import com.syrero.android.models.esignatures.EsignatureFieldBounds
import com.syrero.android.models.getPronounsText
import com.syrero.android.models.inbox.InboxItemType
import com.syrero.android.models.inbox.InboxQuery
import com.syrero.android.models.inbox.ZalvaRixScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

/** Display values, filters and request maps of the models written for the higher parts. */
class ModelsBRulesTest {

    /**
     * clear() drops the time of day, so two calls for the same day compare equal in the start
     * lists below; the year is fixed and not taken from today.
     */
    private fun day(d: Int) = Calendar.getInstance().apply { clear(); set(2026, Calendar.MARCH, d) }

    @Test
    fun employeeDisplayValues() {
        // A nickname, padded pronouns, a phone with an extension and only a home email cover
        // several display rules in one object.
        val sam = Employee(id = "7", firstName = "Samuel", lastName = "Okafor", nickname = "Sam",
            pronouns = " he/him ", workPhone = "555-0101", workPhoneExtension = "12", homeEmail = "s@home.example")
        // The nickname takes the place of the first name.
        assertEquals("Sam Okafor", sam.fullDisplayName())
        // Pronouns are trimmed; the default form wraps them in parentheses, and passing false
        // leaves them bare.
        assertEquals("(he/him)", sam.getPronounsText())
        assertEquals("he/him", sam.getPronounsText(false))
        // The extension is joined with " x".
        assertEquals("555-0101 x12", sam.workPhonePlusExtension)
        // No work email: the home one is the best address.
        assertEquals("s@home.example", sam.bestEmail)

        // Without a last name the server's display name is used; blank pronouns give none.
        assertEquals("Dana R.", Employee(id = "8", firstName = "Dana", displayName = "Dana R.").fullDisplayName())
        // The top-level function returns null for whitespace-only input, not empty parentheses.
        assertNull(getPronounsText("  "))
        // A blank extension is dropped, leaving only the number.
        assertEquals("555-0101", Employee(workPhone = "555-0101", workPhoneExtension = " ").workPhonePlusExtension)
    }

    @Test
    fun calendarOfOneEmployeeAndPreparationForTheTables() {
        // This person has employee id 7, the id carried by the day-2 anniversary and by the
        // who's-out entry; employee 8 has no Person in the response.
        val dana = Person(7, 70, "Dana", "Reyes", null, null, null, null, null)
        val response = CalendarResponse(
            anniversaries = listOf(Anniversary(1, 3, day(2), day(2), 7), Anniversary(2, 1, day(3), day(3), 8)),
            birthdays = listOf(Birthday(day(4), day(4), 8)),
            holidays = listOf(Holiday(1, "Spring Day", day(5), day(5))),
            whosOut = listOf(WhosOutItem(10, "1", day(6), day(9), 7)),
            persons = listOf(dana)
        )
        // All items in kind order; one employee's calendar leaves out others and the holidays.
        assertEquals(5, response.eventFlatMap.size)
        // Of the five items, only those with employee id 7 remain: the anniversary on day 2 and
        // the absence from day 6 to 9. The day-5 holiday carries no employee and is left out.
        val danas = response.personalCalendar(7)
        assertEquals(listOf(day(2), day(6)), danas.eventFlatMap.map { it.start })

        // Links items to persons by employee id and changes the response in place.
        response.prepareForDAO()
        assertEquals(dana, response.whosOut!!.single().person)
        // The birthday belongs to employee 8, who has no Person here, so its person stays null.
        assertNull(response.birthdays!!.single().person)
    }

    @Test
    fun announcementLineAndInboxQuery() {
        val author = AnnouncementAuthor("Dana Reyes", "DR", null)
        // The author name and date are joined with a spaced middle dot; without an author only the
        // date is left.
        assertEquals("Dana Reyes · Mar 2", Announcement("1", "t", "b", author, "Mar 2", true, null).authorWithDate)
        assertEquals("Mar 2", Announcement("1", "t", "b", null, "Mar 2", true, null).authorWithDate)

        // The scope pair becomes "assigned" to "all", and its empty second part adds no entry; the
        // Int limit is sent as text.
        assertEquals(mapOf("assigned" to "all", "inboxId" to "4", "limit" to "25"),
            InboxQuery(ZalvaRixScope.All to "", inboxId = "4", limit = 25).toMap())
        // pageSize goes under "limit" and the feedback filter under "type"; fields left unset add
        // no keys.
        assertEquals(mapOf("limit" to "50", "type" to "peer_feedback"),
            InboxQuery(feedbackTypeFilter = InboxItemType.Feedback, pageSize = "50").toMap())
    }

    @Test
    fun signatureFieldPlacementAndRequirement() {
        fun field(required: Boolean?, checkbox: EsignatureCheckboxInfo?) = EsignatureField(
            1, 2, null, null, 1, 1, required, true, null, null, checkbox, 0.25, 0.5, 0.5, 0.1, null, null)
        // Fractions of the page become pixels of the rendered page.
        assertEquals(EsignatureFieldBounds(200f, 600f, 400, 120), field(false, null).translateFieldBounds(800, 1200))
        // A field flagged as required is required on its own.
        assertTrue(field(true, null).isRequiredFieldOrGroup)
        // An unrequired checkbox is still required when its group has type AtLeastOneChecked.
        assertTrue(field(false, EsignatureCheckboxInfo(1, EsignatureCheckboxInfoType.AtLeastOneChecked)).isRequiredFieldOrGroup)
        // A null required flag together with an untyped group means the field is not required.
        assertFalse(field(null, EsignatureCheckboxInfo(1, null)).isRequiredFieldOrGroup)
    }
}
