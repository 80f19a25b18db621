package performancereviews

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.assessment.form.AssessmentFormState
import app.assessment2.AssessmentFormViewModel
import assessment.form.ui.ReviewStep
import app.assessments.model.AddFollowUpNoteViewModel
import app.assessments.model.AssessmentOverviewViewModel
import app.assessments.model.ReviewPeriodViewModel
import app.data.state.OutcomeState
import app.feedback.FeedbackOverviewPagingSource
import app.feedback.FeedbackOverviewViewModel
import app.feedback.form.FeedbackFormViewModel
import app.feedback.form.FeedbackFormViewModel2
import app.nav.flow.AssessmentsViewModel
import app.performance.PerformanceOverviewViewModel
import com.syrero.android.models.performance.assessments.AssessmentFormData
import com.syrero.android.models.performance.assessments.AssessmentFormDataOverview
import com.syrero.android.models.performance.assessments.AssessmentStatus
import com.syrero.android.models.performance.assessments.DropDownOption
import com.syrero.android.models.performance.assessments.FormDataAnswers
import com.syrero.android.models.performance.assessments.ReviewPeriodDetail
import com.syrero.android.models.performance.assessments.ReviewPeriodItem
import com.syrero.bamboo.R
import com.syrero.bamboo.features.performance.assessments.form.AssessmentQuestionView
import com.syrero.bamboo.features.performance.assessments.overview.FormOverviewView
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.bamboodata.models.performance.feedback.FeedbackOverviewQueryParams
import com.syrero.bamboodata.models.performance.form.FormQuestionAnswerType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.StandInTestApp
import testsupport.composed
import testsupport.until
import testsupport.await
import testsupport.signInDana

/**
 * The performance overview, feedback and assessments through the view models the screens use, against the stand-in API, signed in
 * as Dana Reyes (101), who manages Samuel (102) and Priya (103).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class PerformanceReviewJobsTest {

    /**
     * On a device Retrofit hands the repositories' callbacks their responses on the main thread,
     * where they set their LiveData. On the JVM they arrive on OkHttp's threads, so those count as
     * the main thread here; posted values still go through the main looper.
     */
    @Before
    fun callbacksOnTheMainThread() {
        val main = Handler(Looper.getMainLooper())
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) {
                main.post(runnable)
            }
            override fun isMainThread() = true
        })
    }

    @After
    fun restoreExecutor() {
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    @Before
    fun signIn() = signInDana()

    /** Priya's overview, seen by her manager: her goals (none), her unread feedback and her open period. */
    @Test
    fun performanceOverview() {
        val viewModel = PerformanceOverviewViewModel()
        viewModel.setEmployee("103", "Priya")
        viewModel.refreshAction(force = true)
        until { viewModel.overview.value != null }
        val overview = viewModel.overview.value!!
        assertEquals(0, overview.goals?.goalCount)
        assertEquals("304", overview.assessments?.reviewPeriodId)
        // One completed feedback on Priya, which she hasn't read (her manager looking doesn't count).
        assertEquals(1, overview.feedback?.unreadCount)
    }

    /** Giving requested feedback on Samuel: submit refused until answered, then saved and sent. */
    @Test
    fun giveRequestedFeedback() {
        val viewModel = FeedbackFormViewModel("9001", "Samuel", "Okafor", cameFromHome = false)
        viewModel.loadFormIfNeeded(force = true)
        until { viewModel.questions.size == 2 }
        assertEquals("What does Samuel do well?", viewModel.questions[0].questionText)

        // Nothing answered yet: the service refuses the submit.
        viewModel.completeFeedbackForm()
        assertEquals(OutcomeState.ERROR, viewModel.completeResult.await().status)

        viewModel.setCurrentQuestion(viewModel.questions[0])
        viewModel.updateAnswerText("Owns the on-call rota.")
        assertTrue(viewModel.moveToNextQuestion())
        viewModel.selectRating("303")
        viewModel.updateAnswerText("Posts a status note every Friday.")
        viewModel.saveCurrentQuestion(autoSave = true)

        // A fresh form shows the saved answers.
        val reopened = FeedbackFormViewModel("9001", "Samuel", "Okafor", cameFromHome = false)
        until {
            reopened.loadFormIfNeeded(force = true)
            Thread.sleep(50)
            reopened.questions.getOrNull(1)?.selectedRatingId == "303"
        }
        assertEquals("Owns the on-call rota.", reopened.questions[0].answerText)

        viewModel.completeFeedbackForm()
        assertEquals(OutcomeState.SUCCESS, viewModel.completeResult.await { it.status != OutcomeState.ERROR }.status)
    }

    /** A feedback form the API won't give (the request is Priya's to answer) shows the error. */
    @Test
    fun aFeedbackFormThatFailsToLoadShowsAnError() {
        val viewModel = FeedbackFormViewModel("9002", "Dana", "Reyes", cameFromHome = false)
        viewModel.loadFormIfNeeded(force = true)
        assertTrue(viewModel.alertEvents.await().peekContent() is BaseViewModelEvents.ErrorEvents.DefaultError)
    }

    /** An assessment form the API won't give (no such review period) shows the error. */
    @Test
    fun anAssessmentFormThatFailsToLoadShowsAnError() {
        val viewModel = AssessmentFormViewModel("101", "Dana", "399", isForSelf = true)
        viewModel.initializeIfNeeded(force = true)
        assertTrue(viewModel.alertEvents.await().peekContent() is BaseViewModelEvents.ErrorEvents.DefaultError)
    }

    /** Loading the feedback form again keeps each question once. */
    @Test
    fun reloadedFeedbackFormKeepsEachQuestionOnce() {
        val viewModel = FeedbackFormViewModel2("9001", "Samuel", "Okafor", cameFromHome = false)
        var loads = 0
        viewModel.eventLiveData.observeForever { loads++ }
        viewModel.loadForm(true)
        until { loads == 1 }
        viewModel.loadForm(true)
        until { loads == 2 }
        assertEquals(2, viewModel.questions.size)
    }

    /** Feedback received by Dana: the 6-month default hides older feedback; a pending request is cancelled. */
    @Test
    fun feedbackReceivedFilteredAndCancelled() = runBlocking {
        val firstPage = FeedbackOverviewPagingSource("101", FeedbackOverviewQueryParams())
            .load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("9002"), firstPage.data.map { it.id })
        assertEquals("Priya", firstPage.data[0].responder?.displayFirstName)

        val allTime = FeedbackOverviewPagingSource("101", FeedbackOverviewQueryParams(presetSelectionValue = "All time"))
            .load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page
        assertEquals(setOf("9002", "9003"), allTime.data.map { it.id }.toSet())

        val viewModel = FeedbackOverviewViewModel("101")
        viewModel.load()
        until { viewModel.getPendingRequests().any { it.id == "9004" } }
        viewModel.dismissRequest("9004")
        assertEquals(true, viewModel.loadingLiveData.await().consume())

        viewModel.load()
        until { viewModel.getPendingRequests().none { it.id == "9004" } }
    }

    /** Dana's current assessments: her own open one and her team's. */
    @Test
    fun currentSelfAndTeamAssessments() {
        val viewModel = AssessmentsViewModel("101")
        viewModel.loadAssessments(force = true)
        val current = viewModel.assessments.await()
        val selfPeriods = current.selfAssessments?.reviewCycles?.flatMap { it.reviewPeriods.orEmpty() }.orEmpty()
        assertEquals(listOf("301"), selfPeriods.map { it.reviewPeriodId })
        val team = current.managerAssessments?.reviewCycles?.flatMap { it.reviewPeriods.orEmpty() }.orEmpty()
        assertEquals(setOf("302", "304", "305"), team.map { it.reviewPeriodId }.toSet())
        assertEquals("Sam", team.first { it.reviewPeriodId == "302" }.assessments?.first()?.employeeData?.displayFirstName)

        viewModel.updateReviewCycles(current.managerAssessments?.reviewCycles)
        assertTrue(viewModel.hasPendingAssessments())
    }

    /** Dana fills in her self assessment: refused while incomplete, then saved and submitted. */
    @Test
    fun fillAndSubmitSelfAssessment() {
        val viewModel = AssessmentFormViewModel("101", "Dana", "301", isForSelf = true)
        viewModel.initializeIfNeeded(force = true)
        until { viewModel.formQuestions.size == 3 }

        viewModel.publish(null)
        assertEquals(OutcomeState.ERROR, viewModel.publishResult.await().status)

        viewModel.setCurrentQuestion(viewModel.formQuestions[0])
        viewModel.setTextValue("Closed the quarter on budget.")
        assertTrue(viewModel.moveToNextQuestion())
        viewModel.selectDropdownOption("403")
        assertTrue(viewModel.moveToNextQuestion())
        viewModel.setTextValue("Delegate more of the reporting.")
        viewModel.saveAnswers()

        // The saves are not awaited by the view model (each Next posts one, unordered), so a stale
        // one may land last: the full save is sent again now and then until a reopened form shows
        // it. Once seen, it is kept: `until` asks again at its end, and a reload would clear the form.
        val reopened = AssessmentFormViewModel("101", "Dana", "301", isForSelf = true)
        var landed = false
        var tries = 0
        until {
            if (!landed) {
                if (++tries % 20 == 0) viewModel.saveAnswers()
                reopened.initializeIfNeeded(force = true)
                Thread.sleep(50)
                landed = reopened.formQuestions.getOrNull(2)?.value == "Delegate more of the reporting."
            }
            landed
        }
        assertEquals(true, reopened.formQuestions[1].dropdownOptions?.first { it.id == "403" }?.isSelected)

        viewModel.publish(null)
        assertEquals(OutcomeState.SUCCESS, viewModel.publishResult.await { it.status != OutcomeState.ERROR }.status)
    }

    /** The V1 assessment form: a chosen "other" option keeps its explanation shown when options follow it. */
    @Test
    fun otherOptionKeepsItsExplanationShown() {
        val view = AssessmentQuestionView(themed())
        val options = listOf(DropDownOption("Other", "1", true, true), DropDownOption("Meets expectations", "2", false, false))
        view.bindQuestion(AssessmentFormData("q1", FormQuestionAnswerType.RATING_EXPLANATION, "Rating", "Moved teams", options, true), {}, {})
        val explanation = view.findViewById<EditText>(R.id.textAnswerEditText)
        assertEquals(View.VISIBLE, explanation.visibility)
        assertEquals("Moved teams", explanation.text.toString())
    }

    /** The Compose form's review shows both the rating and the text of a rating-with-text answer. */
    @Test
    fun reviewShowsTheTextOfARatingWithTextAnswer() {
        val options = listOf(DropDownOption("Sometimes", "1", false, false), DropDownOption("Consistently", "2", true, false))
        val question = AssessmentFormData("q1", FormQuestionAnswerType.TEXT_ANSWER_RATING, "How well are plans shared?", "Weekly notes", options, true)
        val texts = composed { ReviewStep(AssessmentFormState("302", isForSelf = true, questions = listOf(question))) { _, _, _, _ -> } }
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        assertTrue(texts.toString(), "Consistently" in texts && "Weekly notes" in texts)
    }

    /** Dana reviews Samuel's past review period and leaves a follow-up note on the current one. */
    @Test
    fun reviewEmployeeAssessmentsByPeriod() {
        val past = AssessmentOverviewViewModel("102", "Samuel", "303")
        past.refreshOverview(force = true)
        assertEquals(OutcomeState.SUCCESS, past.saveResult.await().status)
        assertTrue(past.isComplete())
        assertEquals(AssessmentStatus.COMPLETE, past.managerAssessment?.status)
        assertEquals("Exceeds expectations", past.managerAssessment?.form?.get(1)?.answers?.ratingAnswer)
        assertEquals("Agreed on a mentoring goal.", past.assessmentNoteText)
        assertTrue(past.isManager)

        val note = AddFollowUpNoteViewModel("102", "302")
        note.saveComment("Check in on the rewrite rollout.")
        assertEquals(OutcomeState.SUCCESS, note.getCommentLiveData().await().status)

        val current = AssessmentOverviewViewModel("102", "Samuel", "302")
        current.refreshOverview(force = true)
        current.saveResult.await()
        assertEquals("Check in on the rewrite rollout.", current.assessmentNoteText)
        assertNotNull(current.employeeAssessment)
        assertFalse(current.isComplete())
    }

    /** Answers with unset visibility form one hidden section, titled without a "null" name. */
    @Test
    fun unsetVisibilityIsOneHiddenSection() {
        val view = FormOverviewView(themed())
        val answers = listOf("One", "Two", "Three").map { AssessmentFormDataOverview(it, FormDataAnswers(it, null), null) }
        view.showQuestions(answers, isSelfList = false, employeeName = null)
        assertEquals(listOf("Not visible to "), texts(view).filter { it.startsWith("Not visible") })
    }

    private fun themed() = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)

    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** Luis's review periods, loaded and then refreshed, list each period once. */
    @Test
    fun refreshedReviewPeriodsAreListedOnce() {
        val periods = ReviewPeriodViewModel("104")
        var shown: List<ReviewPeriodItem>? = null
        periods.items.observeForever { shown = it }
        periods.refresh(force = true)
        until { !shown.isNullOrEmpty() }
        val first = shown!!
        val ids = first.filterIsInstance<ReviewPeriodDetail>().map { it.id }
        assertEquals(setOf("305", "306", "307"), ids.toSet())

        periods.refresh(force = true)
        until { shown !== first }
        assertEquals(ids, shown!!.filterIsInstance<ReviewPeriodDetail>().map { it.id })
    }
}
