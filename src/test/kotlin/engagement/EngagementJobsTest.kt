package engagement

import testsupport.StandInTestApp
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.data.state.LoadState
import app.data.state.OutcomeState
import app.data.state.LoginRepository
import app.data.state.Resource2
import com.syrero.android.models.enps.EnpsSurveyData
import com.syrero.android.models.wellbeing.WellbeingSaveResponseRequest
import com.syrero.android.models.wellbeing.WellbeingSubmitResponse
import com.syrero.android.models.wellbeing.WellbeingSurveyQuestion
import com.syrero.android.stores.AuthenticationStore
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboo.models.WellbeingSurveyArgs
import com.syrero.bamboo.stores.TalriNorStore
import com.syrero.bamboodata.models.WelcomeItems
import com.syrero.bamboodata.stores.PreLoginStore
import enps.EnpsSurveySubmitter
import h9.WellbeingSurveyRepository
import h9.WellbeingSurveyStateViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zalviRix.CompanyLinkHeaderItem
import zalviRix.CompanyLinkItem
import talriNor.ChecklistPayScheduleViewModel
import talriNor.CoworkerRelation
import talriNor.CoworkersViewModel
import talriNor.ScheduleType
import talriNor.TalriNorRepository
import app.api.history.EmployeeRepository
import java.io.File
import java.time.LocalDate
import talriNor.TalriNorViewModel
import zalviRix.CompanyLinkViewModel

/**
 * The engagement jobs through the app's view model and repositories, against the
 * stand-in API with the seed company of stubs/standin/api/seed.json.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class EngagementJobsTest {

    /** Runs the main looper (Retrofit answers there) until the LiveData holds a value that fits. */
    private fun <T> LiveData<T>.await(fits: (T) -> Boolean = { true }): T {
        var found: T? = null
        // Only the first non-null value that passes fits is kept and later emissions are ignored.
        // Because observeForever delivers a value the LiveData already holds, a matching earlier
        // value is returned at once.
        val observer = Observer<T> { if (found == null && it != null && fits(it)) found = it }
        observeForever(observer)
        // This is a ten-second wall-clock limit. When it passes, the function throws through error
        // instead of hanging the test.
        val deadline = System.currentTimeMillis() + 10_000
        while (found == null && System.currentTimeMillis() < deadline) {
            // idle runs the tasks queued on the main looper, where callbacks post their results.
            // The sleep gives background threads time to post before the next pass.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The observer is removed before returning, so it does not keep collecting during later
        // awaits on the same LiveData.
        removeObserver(observer)
        return found ?: error("no value arrived")
    }

    private fun signInDana() {
        AuthenticationStore.clearAuthInfo()
        PreLoginStore.enteredDomain = "northwind"
        // The result of an earlier test's sign-in may still be held: wait for this one's.
        val earlier = LoginRepository.authResultLiveData.value
        LoginRepository().usernamePasswordLogin("dana.reyes@northwind.example", "Harbor-Lantern-7".toCharArray())
        // The !== check compares references, so a new event counts even if it equals the held one.
        // peekContent reads the status without consuming the event.
        LoginRepository.authResultLiveData.await { it !== earlier && it.peekContent().status == LoadState.SUCCESS }
    }

    @Test
    fun companyLinksListHeadersThenTheirLinks() {
        signInDana()
        val viewModel = CompanyLinkViewModel()
        // Before refresh has loaded anything, the built list is empty.
        assertTrue(viewModel.buildListItems().isEmpty())
        viewModel.refresh()
        // This waits for any value and then rebuilds the list from it. The expected list has each
        // header followed by its links.
        viewModel.linkItems.await()
        assertEquals(
            listOf(
                CompanyLinkHeaderItem("Policies"),
                CompanyLinkItem("Employee handbook", "https://intranet.northwind.example/handbook"),
            ),
            viewModel.buildListItems()
        )
    }

    @Test
    fun enpsSubmitSucceedsAndAnOutOfRangeScoreIsAnError() {
        signInDana()
        val ok = MutableLiveData<Resource2<Unit>>()
        EnpsSurveySubmitter().submitSurvey(EnpsSurveyData(3, "lock", 9, "Great team"), ok)
        assertEquals(LoadState.SUCCESS, ok.await().status)

        val refused = MutableLiveData<Resource2<Unit>>()
        // This is the same survey with a score of 11, which the test expects the server to refuse.
        EnpsSurveySubmitter().submitSurvey(EnpsSurveyData(3, "lock", 11, ""), refused)
        assertEquals(LoadState.ERROR, refused.await().status)
    }

    @Test
    fun wellbeingQuestionsAnswersAndASubmitThatSendsBackToTheUnansweredQuestion() {
        signInDana()
        val repository = WellbeingSurveyRepository()
        val question = MutableLiveData<Resource2<WellbeingSurveyQuestion>>()
        repository.fetchQuestion("7", "lock", 1, question)
        val first = question.await().data!!
        assertEquals(2, first.totalQuestionCount)
        assertEquals("How manageable is your workload?", first.question)

        // Submitting at question 2 while question 1 has no answer sends the user back to it.
        val submit = MutableLiveData<Resource2<WellbeingSubmitResponse>>()
        repository.submitSurvey("7", 2, WellbeingSaveResponseRequest("lock", 5, ""), submit)
        val refused = submit.await()
        assertEquals(LoadState.ERROR, refused.status)
        // The refused response still carries data, and its questionNumber names the question to go
        // back to.
        assertEquals(1, refused.data!!.questionNumber)

        // Once question 1 is answered the saved answer comes back with it, and the submit passes.
        repository.saveResponse("7", 1, WellbeingSaveResponseRequest("lock", 3, "Busy month"))
        // The save is not awaited, so the question is read again until the answer shows.
        var saved: WellbeingSurveyQuestion? = null
        // There are at most 50 fetches, and each one is awaited past LOADING. saved stays null
        // until a fetched question has a savedResponse, and the remaining iterations then do
        // nothing.
        repeat(50) {
            if (saved == null) {
                val again = MutableLiveData<Resource2<WellbeingSurveyQuestion>>()
                repository.fetchQuestion("7", "lock", 1, again)
                saved = again.await { it.status != LoadState.LOADING }.data?.takeIf { it.savedResponse != null }
            }
        }
        assertEquals(3, saved!!.savedResponse!!.score)
        val accepted = MutableLiveData<Resource2<WellbeingSubmitResponse>>()
        repository.submitSurvey("7", 2, WellbeingSaveResponseRequest("lock", 5, ""), accepted)
        assertEquals(LoadState.SUCCESS, accepted.await().status)
    }

    @Test
    fun wellbeingStepRules() {
        // Question 0 falls back to question 4, the last of the default four: no back, finish shown.
        val survey = WellbeingSurveyStateViewModel(WellbeingSurveyArgs("home", "lock", "7", 0))
        assertTrue(survey.isLastQuestion())
        assertFalse(survey.isFirstQuestion())
        // Next stays disabled until an answer is picked.
        assertTrue(survey.isScoreMissing())
        survey.updateScore(3)
        assertFalse(survey.isScoreMissing())
        // A survey started at question 1 counts as being on its first question.
        assertTrue(WellbeingSurveyStateViewModel(WellbeingSurveyArgs("home", "lock", "7", 1)).isFirstQuestion())
    }

    @Test
    fun wellbeingNextQuestionStartsWithoutTheLastAnswer() {
        signInDana()
        val survey = WellbeingSurveyStateViewModel(WellbeingSurveyArgs("home", "lock", "7", 2))
        // The score picked for question 2 must not carry over, so after nextQuestion the score
        // counts as missing again.
        survey.updateScore(4)
        survey.nextQuestion()
        // Until question 3 has loaded it has no answer, so Next stays disabled.
        assertTrue(survey.isScoreMissing())
    }

    @Test
    fun checklistCountsStepsThatAreDoneAndShown() {
        signInDana()
        // The checklist map is replaced with an empty one so that steps marked done by earlier
        // tests do not count here.
        TalriNorStore.checklistMap = mutableMapOf()
        val store = TalriNorRepository()
        store.setPersonalInfoListItemVisible(true)
        store.setCoworkerListItemVisible(true)
        // currentEmployeeId is read after sign-in, so it is the signed-in user's id.
        val checklist = TalriNorViewModel(EmployeeStore.currentEmployeeId)

        // Opening the personal info step and the pay and holidays step (shown to every new hire)
        // marks both done.
        checklist.showCoworkersPrompt()
        checklist.showPersonalInfoPrompt()
        // The refreshed data is awaited until SUCCESS and passed back through setChecklistData
        // before any counting, because the counts are computed from the data set there.
        checklist.refreshChecklist(true)
        checklist.setChecklistData(checklist.checklistLiveData.await { it.status == OutcomeState.SUCCESS }.data!!)
        val shown = checklist.getVisibleItems()
        assertTrue(shown.containsAll(listOf(WelcomeItems.PERSONAL_INFO, WelcomeItems.COWORKERS, WelcomeItems.PAY_SCHEDULE_HOLIDAYS)))
        // Two of the visible steps are expected to be done.
        assertEquals(2, checklist.countCompletedItems())
        assertFalse(checklist.isChecklistComplete())

        // Opening the coworkers step marks it done too.
        checklist.showProfilePhotoPrompt()
        checklist.refreshChecklist(true)
        // The wait is for data with coworkerItemComplete set, not just for SUCCESS, because the
        // earlier SUCCESS value may still be held.
        checklist.setChecklistData(checklist.checklistLiveData.await { it.data?.coworkerItemComplete == true }.data!!)
        assertEquals(3, checklist.countCompletedItems())
        // The checklist counts as complete only when exactly the three done steps are shown. A
        // fourth visible step makes the expected value false.
        assertEquals(shown.size == 3, checklist.isChecklistComplete())
    }

    @Test
    fun coworkersByRelationAndHolidaysOfTheNextHalfYear() {
        signInDana()
        val me = EmployeeStore.currentEmployeeId
        // Dana manages the three others and has no manager, so only the reports section shows.
        val coworkers = CoworkersViewModel(me)
        coworkers.refreshData(true)
        val sections = coworkers.coworkers.await()
        // Only the reports section is present, and its ids appear in seed order.
        assertEquals(listOf(CoworkerRelation.REPORTS), sections.keys.toList())
        assertEquals(listOf("102", "103", "104"), sections[CoworkerRelation.REPORTS]!!.map { it.employee.id })

        // No pay fields on her job page: only the seeded holidays from today to 180 days ahead.
        val schedule = ChecklistPayScheduleViewModel(me)
        schedule.refreshData(true)
        val items = schedule.items.await()!!
        // With no pay rate, the pay schedule section is left out entirely.
        assertFalse(schedule.hasPayRate)
        assertFalse(items.containsKey(ScheduleType.PAY_SCHEDULE))
        val today = LocalDate.now()
        // A holiday is kept when it ends on or after today and starts no later than today plus 180
        // days. A holiday that ended yesterday is dropped, as is one starting 181 days ahead. A
        // two-day holiday starting on day 180 is kept even though it ends after the window.
        val expected = listOf(
            Triple("New Year's Day", "2026-01-01", "2026-01-01"), Triple("Independence Day", "2026-07-03", "2026-07-03"),
            Triple("Thanksgiving", "2026-11-26", "2026-11-27"), Triple("Christmas Day", "2026-12-25", "2026-12-25"),
            Triple("New Year's Day", "2027-01-01", "2027-01-01"), Triple("Independence Day", "2027-07-05", "2027-07-05"),
        ).filter { (_, start, end) -> !LocalDate.parse(end).isBefore(today) && !LocalDate.parse(start).isAfter(today.plusDays(180)) }
            .map { it.first }
        // Descriptions are compared in order. orEmpty turns a missing holidays section into an
        // empty list, which matches when no seeded holiday falls in the window.
        assertEquals(expected, items[ScheduleType.COMPANY_HOLIDAYS].orEmpty().map { it.description })
    }

    @Test
    fun photoUploadIsTakenForOnesOwnProfileOnly() {
        signInDana()
        val me = EmployeeStore.currentEmployeeId
        // The temp file holds three bytes, which is enough for the upload to carry a body.
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val checklist = TalriNorViewModel(me)
        checklist.uploadProfilePhoto(me, photo.path)
        // A successful upload posts a message whose content is the uploaded file's path.
        assertEquals(photo.path, checklist.messages.await().peekContent())

        val someoneElse = EmployeeRepository()
        // Employee 102 is not the signed-in user, so this upload targets someone else's profile.
        someoneElse.uploadPhoto("102", photo.path)
        // The first status past LOADING is the one checked.
        assertEquals(LoadState.ERROR, someoneElse.uploadStatus.await { it.status != LoadState.LOADING }.status)
    }
}
