package engagement

import testsupport.StandInTestApp
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.data.state.LoadState
import app.data.state.LoginRepository
import app.data.state.Resource2
import com.syrero.android.models.enps.EnpsSurveyData
import com.syrero.android.models.wellbeing.WellbeingSaveResponseRequest
import com.syrero.android.models.wellbeing.WellbeingSubmitResponse
import com.syrero.android.models.wellbeing.WellbeingSurveyQuestion
import com.syrero.android.stores.AuthenticationStore
import com.syrero.bamboodata.stores.PreLoginStore
import enps.EnpsSurveySubmitter
import h9.WellbeingSurveyRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zalviRix.CompanyLinkHeaderItem
import zalviRix.CompanyLinkItem
import zalviRix.CompanyLinkViewModel

/**
 * The engagement jobs (17, 84, 85) through the app's view model and repositories, against the
 * stand-in API with the seed company of stubs/standin/api/seed.json.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class EngagementJobsTest {

    /** Runs the main looper (Retrofit answers there) until the LiveData holds a value that fits. */
    private fun <T> LiveData<T>.await(fits: (T) -> Boolean = { true }): T {
        var found: T? = null
        val observer = Observer<T> { if (found == null && it != null && fits(it)) found = it }
        observeForever(observer)
        val deadline = System.currentTimeMillis() + 10_000
        while (found == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        removeObserver(observer)
        return found ?: error("no value arrived")
    }

    private fun signInDana() {
        AuthenticationStore.clearAuthInfo()
        PreLoginStore.enteredDomain = "northwind"
        LoginRepository().usernamePasswordLogin2("dana.reyes@northwind.example", "Harbor-Lantern-7".toCharArray())
        LoginRepository.authResultLiveData.await { it.peekContent().status == LoadState.SUCCESS }
    }

    @Test
    fun job17_companyLinksListHeadersThenTheirLinks() {
        signInDana()
        val viewModel = CompanyLinkViewModel()
        assertTrue(viewModel.buildListItems().isEmpty())
        viewModel.refresh()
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
    fun job84_enpsSubmitSucceedsAndAnOutOfRangeScoreIsAnError() {
        signInDana()
        val ok = MutableLiveData<Resource2<Unit>>()
        EnpsSurveySubmitter().submitSurvey2(EnpsSurveyData(3, "lock", 9, "Great team"), ok)
        assertEquals(LoadState.SUCCESS, ok.await().status)

        val refused = MutableLiveData<Resource2<Unit>>()
        EnpsSurveySubmitter().submitSurvey2(EnpsSurveyData(3, "lock", 11, ""), refused)
        assertEquals(LoadState.ERROR, refused.await().status)
    }

    @Test
    fun job85_wellbeingQuestionsAnswersAndASubmitThatSendsBackToTheUnansweredQuestion() {
        signInDana()
        val repository = WellbeingSurveyRepository()
        val question = MutableLiveData<Resource2<WellbeingSurveyQuestion>>()
        repository.fetchQuestion("7", "lock", 1, question)
        val first = question.await().data!!
        assertEquals(2, first.totalQuestionCount)
        assertEquals("How manageable is your workload?", first.question)

        // Submitting at question 2 while question 1 has no answer sends the user back to it.
        val submit = MutableLiveData<Resource2<WellbeingSubmitResponse>>()
        repository.submitSurvey3("7", 2, WellbeingSaveResponseRequest("lock", 5, ""), submit)
        val refused = submit.await()
        assertEquals(LoadState.ERROR, refused.status)
        assertEquals(1, refused.data!!.questionNumber)

        // Once question 1 is answered the saved answer comes back with it, and the submit passes.
        repository.saveResponse2("7", 1, WellbeingSaveResponseRequest("lock", 3, "Busy month"))
        val again = MutableLiveData<Resource2<WellbeingSurveyQuestion>>()
        repository.fetchQuestion("7", "lock", 1, again)
        assertEquals(3, again.await { it.data?.savedResponse != null }.data!!.savedResponse!!.score)
        val accepted = MutableLiveData<Resource2<WellbeingSubmitResponse>>()
        repository.submitSurvey3("7", 2, WellbeingSaveResponseRequest("lock", 5, ""), accepted)
        assertEquals(LoadState.SUCCESS, accepted.await().status)
    }
}
