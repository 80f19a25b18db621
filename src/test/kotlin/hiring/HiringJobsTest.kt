package hiring

import androidx.lifecycle.LiveData
import app.applicants.ApplicationActionsViewModel
import app.applicants.ApplicationListViewModel
import app.applicants.EmailViewModel
import app.applicants.LorvoFenRepository
import app.data.state.FeaturesRepository
import app.data.state.LoadState
import app.data.state.OutcomeState
import app.jobs.JobListRepository
import app.zalvanix.ZalvaNixViewModel
import ats.search.SearchQueryController
import com.syrero.android.models.ats.notes.CommentInfo
import com.syrero.android.services.EmailBody
import com.syrero.android.services.RatingBody
import com.syrero.android.services.RescheduleEmailBody
import com.syrero.android.services.StatusBody
import com.syrero.android.stores.AuthenticationStore
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.UsernamePasswordRequestBody
import com.syrero.bamboodata.api.models.CommentBodyInfo
import com.syrero.bamboodata.api.services.RecentlyViewedType
import com.syrero.bamboodata.stores.CompanyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import schedule.ScheduleEmailViewModel
import schedule.TimeOfDay
import statuses.StatusViewModel
import testsupport.StandInTestApp
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean
import testsupport.until
import testsupport.await

/** The hiring jobs (88-95) through the view models and repositories the screens use, against the stand-in API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class HiringJobsTest {

    /**
     * Retrofit hands the callbacks of enqueued calls to the main thread only when it sees the
     * device's VM (its Platform reads java.vm.name once, when first loaded); the repositories set
     * their LiveData in those callbacks. OkHttp's own platform is settled first, as the JVM one.
     */
    private fun deliverRetrofitCallbacksOnTheMainThread() {
        okhttp3.internal.platform.Platform.get()
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform", true, javaClass.classLoader)
        } finally {
            System.setProperty("java.vm.name", vm)
        }
    }

    @Before
    fun signIn() {
        deliverRetrofitCallbacksOnTheMainThread()
        val tokens = ApiServiceFactory.getLoginService().usernamePasswordLogin(
            UsernamePasswordRequestBody("dana.reyes@northwind.example", "Harbor-Lantern-7".toCharArray(), "northwind")
        ).execute().body()!!
        tokens.companyDomain?.let { CompanyStore.setCompanyDomainAsEntered(it) }
        AuthenticationStore.storeAuthInfo(tokens)
        val user = ApiServiceFactory.getOAuthService().getUserInfo().execute().body()!!
        EmployeeStore.currentEmployeeId = user.employeeId.toString()
        val loaded = AtomicBoolean(false)
        FeaturesRepository().downloadFeatures { _, _ -> loaded.set(true) }
        until { loaded.get() }
    }

    /** Job openings under the default filter (draft and open), newest first. */
    @Test
    fun jobOpeningsFilteredAndSorted() {
        val viewModel = ZalvaNixViewModel()
        viewModel.reload(true)
        val list = viewModel.zalvaNix.await { it != null }!!
        assertEquals(listOf("Warehouse Associate", "Senior Accountant", "Delivery Driver"), list.jobs.map { it.title?.label })
        assertEquals(0, viewModel.pagingCursor!!.countActiveFilters())
    }

    /** A job's details and its candidates (the default filter leaves out "not a fit"). */
    @Test
    fun jobDetailsAndCandidates() {
        val job = JobListRepository().loadJobInfo("501").await { it.status == LoadState.SUCCESS }.data!!
        assertEquals("Warehouse Associate", job.title?.label)
        assertEquals(3, job.totalApplicantsCount)

        val candidates = ApplicationListViewModel().loadApplications("501").await { it.status == LoadState.SUCCESS }.data!!
        assertEquals(setOf(8001, 8002), candidates.applications!!.map { it.id }.toSet())
    }

    /** Every active candidate of the open and draft jobs, most recently updated first. */
    @Test
    fun candidatesWithStatusFilterAndSort() {
        val candidates = ApplicationListViewModel().loadApplications(null).await { it.status == LoadState.SUCCESS }.data!!
        assertEquals(listOf(8004, 8001, 8002, 8003), candidates.applications!!.map { it.id })
        assertEquals(4, candidates.applicationStatusCounts!!["currentFilterCount"])
    }

    /** Search jobs and candidates by name, and the recently viewed list. */
    @Test
    fun searchAndRecentlyViewed() {
        val search = SearchQueryController()
        search.search("maria")
        val found = search.searchResults.await { it.status == LoadState.SUCCESS }.data!!
        assertEquals(setOf(8001, 8004), found.applications!!.map { it.id }.toSet())
        assertTrue(found.jobs!!.isEmpty())

        search.addRecentlyViewed(8003, RecentlyViewedType.Application)
        until { ApiServiceFactory.getSearchService().getRecentlyViewed().execute().body()!!.isNotEmpty() }
        search.refresh()
        val recent = search.recentlyViewed.await { it.status == LoadState.SUCCESS }.data!!
        assertEquals(8003, recent.first().application?.id)
    }

    /** A candidate's detail, the other job they were considered for and the questions they answered. */
    @Test
    fun reviewCandidate() {
        val repository = ApplicationListViewModel()
        repository.loadDetail("8001")
        val detail = repository.detail.await { it.status == OutcomeState.SUCCESS }.data!!
        assertEquals("Maria Lopez", detail.applicant?.displayName)
        assertEquals(1, detail.alsoConsideredForCount)
        assertEquals(1, detail.questionsAndAnswers!!.size)

        val actions = ApplicationActionsViewModel()
        actions.loadAlsoConsidered("8001")
        val others = actions.getAlsoConsidered().await { it.status == LoadState.SUCCESS }.data!!
        assertEquals(listOf(8004), others.map { it.id })

        // James Chen was moved to his job from another one.
        actions.loadMovement("8002")
        assertEquals("Senior Accountant", actions.getMovement().await { it.status == LoadState.SUCCESS }.data!!.movedFrom?.job?.title?.label)
    }

    /** Move a candidate to another status and rate them; a rating out of range is refused. */
    @Test
    fun statusAndRating() {
        val status = StatusViewModel()
        status.applicationId = "8002"
        status.loadStatusList()
        assertEquals(6, status.statusList.await { it != null }!!.size)
        status.submitStatus(StatusBody(4))
        status.submitResult.await()

        val actions = ApplicationActionsViewModel()
        actions.postRating("8003", RatingBody(5))
        actions.getRating().await { it.status == LoadState.SUCCESS }
        actions.postRating("8003", RatingBody(9))
        assertEquals(400, actions.getRating().await { it.status == LoadState.ERROR }.code)

        val repository = ApplicationListViewModel()
        repository.loadDetail("8002")
        assertEquals("Offer", repository.detail.await { it.status == OutcomeState.SUCCESS }.data!!.status?.label)
        repository.loadDetail("8003")
        assertEquals(5.0, repository.detail.await { it.status == OutcomeState.SUCCESS && it.data?.id == 8003 }.data!!.rating!!, 0.0)
    }

    /** A template filled in for the candidate, an email sent and one scheduled, rescheduled and cancelled. */
    @Test
    fun emailCandidate() {
        val emails = EmailViewModel()
        emails.loadTemplates("8001")
        assertEquals(2, emails.emailTemplates2.await { it.status == OutcomeState.SUCCESS }.data!!.size)
        val template = emails.fetchTemplateDetails("8001", "1").await { it.status == OutcomeState.SUCCESS }.data!!
        assertEquals("Hi Maria, we would like to invite you to an interview for the Warehouse Associate role.", template.message)

        emails.createEmail("8001", EmailBody(emptyList(), template.subject, template.message, "2030-01-15T16:00:00Z"))
        emails.createEmailResult2.await { it.status == OutcomeState.SUCCESS }
        val summary = emails.summaryLiveData2.await { it.status == OutcomeState.SUCCESS && it.data?.result?.size == 2 }.data!!
        val scheduled = summary.result!!.single { it.isScheduled == true }
        // The sender is attached from the people of the summary.
        assertEquals("applicant", scheduled.toPerson?.type)

        emails.reschedule(scheduled.batchId!!, RescheduleEmailBody("2030-01-16T16:00:00Z"))
        assertEquals("rescheduled", emails.getRescheduleResult().await { it.status == OutcomeState.SUCCESS }.data!!.result)
        emails.cancelEmail(scheduled.batchId!!).await { it.status == OutcomeState.SUCCESS }
        emails.loadSummary("8001")
        assertEquals(1, emails.summaryLiveData2.await { it.status == OutcomeState.SUCCESS && it.data?.result?.size == 1 }.data!!.result!!.size)

        // A scheduled email sent now (a reschedule without a time) joins the sent ones.
        emails.createEmail("8001", EmailBody(emptyList(), "Next steps", "Hi Maria.", "2030-01-15T16:00:00Z"))
        emails.createEmailResult2.await { it.status == OutcomeState.SUCCESS }
        val later = emails.summaryLiveData2.await { it.status == OutcomeState.SUCCESS && it.data?.result?.size == 2 }.data!!.result!!.single { it.isScheduled == true }
        emails.reschedule(later.batchId!!, RescheduleEmailBody(null))
        emails.getRescheduleResult().await { it.data?.result == "sent" }
        emails.loadSummary("8001")
        assertEquals(2, emails.summaryLiveData2.await { it.status == OutcomeState.SUCCESS && it.data?.result?.none { e -> e.isScheduled == true } == true }.data!!.result!!.size)
    }

    /** A scheduled email moved to another slot, with the day the schedule row shows left as it is, goes out in that slot. */
    @Test
    fun rescheduleKeepsTheSlotOnTheShownDay() {
        val emails = EmailViewModel()
        emails.createEmail("8003", EmailBody(emptyList(), "Next steps", "Hi.", "2030-01-15T16:00:00Z"))
        emails.createEmailResult2.await { it.status == OutcomeState.SUCCESS }
        val scheduled = emails.summaryLiveData2.await { it.status == OutcomeState.SUCCESS && it.data?.result?.any { e -> e.isScheduled == true } == true }
            .data!!.result!!.single { it.isScheduled == true }
        val batchId = scheduled.batchId!!

        val schedule = ScheduleEmailViewModel()
        schedule.timeOptions[2] = "Evening"
        schedule.selectedOption = "Evening"
        schedule.reschedule(batchId)
        schedule.dateState.await()
        emails.loadSummary("8003")
        val sent = Calendar.getInstance().apply {
            time = emails.summaryLiveData2.await { it.data?.result?.firstOrNull { e -> e.batchId == batchId }?.scheduledFor.let { d -> d != null && d != scheduled.scheduledFor } }
                .data!!.result!!.single { it.batchId == batchId }.scheduledFor!!
        }
        assertEquals(TimeOfDay.Evening.hour to 0, sent[Calendar.HOUR_OF_DAY] to sent[Calendar.MINUTE])
    }

    /** Comment on a candidate, edit and delete it, and read the note history. */
    @Test
    fun commentsAndHistory() {
        val repository = LorvoFenRepository()
        repository.editComment("8001", "8501", CommentBodyInfo("comment", comment = "Strong background, forklift certified."),
            androidx.lifecycle.MutableLiveData())
        until { ApiServiceFactory.getApplicationService().getLorvoFen("8001").execute().body()!!.first().notesInfo?.commentInfo?.edited == true }

        repository.loadComments("8001")
        val comments = repository.commentsLiveData.await { it.status == OutcomeState.SUCCESS }.data!!
        val comment: CommentInfo = comments.single()!!.notesInfo!!.commentInfo!!
        assertEquals("Strong background, forklift certified.", comment.comment)

        repository.deleteComment("8001", "8501", false)
        repository.actionLiveData.await { it.status == OutcomeState.SUCCESS }
        assertTrue(repository.commentsLiveData.await { it.status == OutcomeState.SUCCESS && it.data.isNullOrEmpty() }.data!!.isEmpty())

        repository.loadHistory("8001")
        val history = repository.historyLiveData.await { it.status == OutcomeState.SUCCESS }.data!!
        assertTrue(history.first()?.apply != null)
    }
    /** The way in: the home dashboard offers the hiring card to Dana (hiring access), the summary counting open jobs and new candidates. */
    @Test
    fun hiringCardOnHome() {
        val home = app.home.HomeFragmentViewModel()
        home.refreshHome(true)
        until { home.getHiringVisible().value }
        assertTrue(home.getAtsEnabled().value)
        assertEquals(2, home.communityStateFlow.value.activeJobCount)
    }
}
