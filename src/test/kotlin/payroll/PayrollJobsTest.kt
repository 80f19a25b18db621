/*
 * Drives the pay view models and repositories end to end against the HTTP API of the test
 * application named in @Config, after a @Before sign-in as employee 101. Each test starts a
 * request, then runs the main looper with until or await until a StateFlow or LiveData reaches a
 * finished state. It then checks formatted amounts, list shapes and downloaded file text. File
 * viewers start their download with onFileMissing and deliver it through fileMediator. Two tests
 * also check refusals, where another employee's paystub or benefits lead to the default error
 * alert and an empty result.
 */
package payroll

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.widget.TextView
import androidx.lifecycle.LiveData
import app.benefits.BenefitsViewModel
import app.benefits.EmployeeBenefitsHeaderItem
import app.benefits.EmployeeBenefitsValueItem
import app.data.state.ConsumableEvent
import app.data.state.LoadState
import app.files.FileDetailViewModel
import app.paystub.PaystubViewModel
import app.totalrewards2.TotalRewardsPdfViewModel
import app.totalrewards2.TotalRewardsRepository
import com.syrero.android.models.files.FileWrapper
import com.syrero.android.stores.AuthenticationStore
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboo.R
import com.syrero.bamboo.UI.Payroll.PaystubTaxesFragment
import com.syrero.bamboo.features.payroll.taxDocuments.TaxDocumentViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.bamboodata.models.PaystubData
import com.syrero.bamboodata.models.PaystubTableItem
import com.syrero.bamboodata.models.PaystubTaxData
import com.syrero.bamboodata.models.files.FileInfo
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payroll.quickbooks.QuickBooksPayInfoViewModel
import payroll.taxdocuments.ui.TaxDocumentsViewModel
import java.net.HttpURLConnection
import java.net.URL
import testsupport.StandInTestApp
import testsupport.signInDana
import testsupport.until
import testsupport.await

/**
 * The pay jobs (69-74) run through the app's own view models and repositories against the
 * stand-in API, signed in as the seed employee Dana Reyes (101), whose pay schedule, tax
 * documents and benefits are seeded under "payroll" in stubs/standin/api/seed.json.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class PayrollJobsTest {

    /** Runs the main looper (Retrofit and the view models answer there) until [done] holds. */
    private fun <T> StateFlow<T>.await(fits: (T) -> Boolean): T {
        // Reads value again after the wait, returning the state that was current when the
        // condition held.
        until { fits(value) }
        return value
    }

    /**
     * True only for the DefaultError alert; other error events do not count.
     */
    private fun BaseViewModel.defaultErrorShown() =
        alertEvents.value?.peekContent() is BaseViewModelEvents.ErrorEvents.DefaultError

    /** The text of the file a file viewer's download delivered. */
    private fun LiveData<ConsumableEvent<FileWrapper>>.downloadedText(): String {
        // Waits past LOADING and then requires SUCCESS, so a failed download fails here instead of
        // on a null file.
        val event = await { it.peekContent().status != LoadState.LOADING }
        assertEquals(LoadState.SUCCESS, event.peekContent().status)
        // Reads the delivered file as text, and the PDF content is then checked by substrings.
        return event.peekContent().data!!.file.readText()
    }

    /**
     * Signs Dana in with the app's login and OAuth services and stores the session as the login
     * flow does (the flow itself, and its push-token step, belong to the sign-in jobs), then loads
     * the employee's features.
     */
    @Before
    fun signIn() {
        // The assertion confirms the current employee before each test runs.
        signInDana()
        assertEquals("101", EmployeeStore.currentEmployeeId)
    }

    @Test
    fun payStubsYearSummaryAStubAndItsPdf() {
        val pay = payroll.PayrollViewModel()
        pay.requestData(true)
        // Waits until the list is filled; the other fields checked below come from the same state
        // snapshot.
        val tab = pay.uiState.await { it.paystubList.isNotEmpty() }
        val newest = tab.paystubList.first()
        assertEquals(2479.77, newest.netPay!!, 0.001)
        // Each pay date must be later than the next one, so the list is newest first.
        assertTrue(tab.paystubList.zipWithNext().all { (a, b) -> a.payDate!!.after(b.payDate) })
        // Shares of the gross pay: taxes 871.39 and deductions 302.69 of 3,653.85 a period.
        assertEquals(listOf(68, 24, 8), tab.grossPercentages)
        // 871.39 / 3,653.85 = 23.8%, which rounds to the 24% label; net 67.9% and deductions 8.3%
        // round to 68 and 8 above.
        assertEquals("24%", tab.taxPercentageLabel)

        // Built from the newest stub's id and type, so it loads the same period as the list.
        val stub = PaystubViewModel(newest.payStubId.toString(), newest.type!!)
        stub.loadPaystub(true)
        // A non-empty take-home amount marks a loaded state.
        val current = stub.state.await { it.takeHomePay.isNotEmpty() }
        assertEquals("$3,653.85", current.grossPay)
        assertEquals("$871.39", current.taxes)
        assertEquals("$302.69", current.deductions)
        assertEquals("$2,479.77", current.takeHomePay)
        // 80% of 2,479.77 is 1,983.816, shown rounded as 1,983.82.
        assertEquals("$1,983.82 (80%) into Checking ****4321", current.accountTextList.first())
        assertEquals(Pair("Federal Income Tax", "$431.10"), current.taxTypes.first())
        // The first load shows the single period, not the year to date.
        assertFalse(current.isYearToDate)

        // The year-to-date view of the newest stub shows the year summary's gross pay.
        stub.refreshState()
        // refreshState switches the view right away, so value is read without waiting.
        val ytd = stub.state.value
        assertTrue(ytd.isYearToDate)
        assertEquals(tab.grossPayValueLabel, ytd.grossPay)
        // A second call switches back to the single period's gross pay.
        stub.refreshState()
        assertEquals("$3,653.85", stub.state.value.grossPay)

        val pdf = FileDetailViewModel(FileInfo(null, "Paystub", "pdf"), newest.type!!, newest.payStubId.toString(), "Paystub")
        // Starts the download that fileMediator then delivers.
        pdf.onFileMissing()
        val text = pdf.fileMediator.downloadedText()
        assertTrue(text.startsWith("%PDF"))
        assertTrue(text.contains("Net pay  2,479.77 USD"))

        // A stub that is not the employee's is an error the screen reports, leaving it blank.
        val missing = PaystubViewModel("1", newest.type!!)
        missing.loadPaystub(true)
        // Waits for the alert rather than for a state change, because the state stays blank.
        until { missing.defaultErrorShown() }
        assertEquals("", missing.state.value.takeHomePay)
    }

    /** A tab of the older paystub screen comes back with its paystub when its activity is recreated from the saved state. */
    @Test
    fun paystubTabComesBackAfterRecreation() {
        // Tax data is built in memory with a 871.39 total and one federal row, so this test makes
        // no request.
        val taxes = PaystubTaxData(871.39, 9000.0, null, listOf(PaystubTableItem("Federal Income Tax", 431.1, 4500.0)), null, null)
        // Creating and starting the activity lets fragments be committed and its state be saved.
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).create().start()
        screen.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, PaystubTaxesFragment(PaystubData(null, null, taxes, null, "USD")), "taxes").commitNow()
        // Saves the activity's state, including the fragment, into a bundle.
        val saved = Bundle().also { screen.saveInstanceState(it) }
        // The second activity is created from the bundle and restores the fragment by its tag; the
        // constructor argument is not passed again, so the paystub has to come back from saved
        // state.
        val again = Robolectric.buildActivity(FragmentActivity::class.java).create(saved).start()
        val tab = again.get().supportFragmentManager.findFragmentByTag("taxes") as PaystubTaxesFragment
        assertEquals("$871.39", tab.pageTitle)
        // The amount 431.1 is shown with two decimals as $431.10.
        assertEquals(Pair("Federal Income Tax", "$431.10"), tab.listView.adapter.getItem(1))
        val row = tab.listView.adapter.getView(1, null, tab.listView)
        // getView inflates the row and fills its amount view with the same text.
        assertEquals("$431.10", row.findViewById<TextView>(R.id.amount).text.toString())
    }

    @Test
    fun taxDocumentsListAndOpenOne() {
        val list = TaxDocumentsViewModel()
        list.requestTaxDocuments(null)
        // The !! is safe only after the wait for a non-null value.
        val documents = list.taxDocuments.await { it != null }!!
        assertEquals(2, documents.documentCount)
        assertEquals(listOf("2025 W-2", "2024 W-2"), documents.documents!!.map { it.name })

        // The pay tab asks for one document: more than one shows See all, none the empty row.
        val pay = payroll.PayrollViewModel()
        pay.requestData(true)
        val tab = pay.uiState.await { it.taxDocumentData != null }
        // Only one document is fetched for the tab while two exist, which is what makes See all
        // show.
        assertEquals(1, tab.taxDocumentData!!.documents!!.size)
        assertTrue(tab.showSeeAllDocuments)
        assertFalse(tab.isOnlyDocument)
        assertFalse(tab.showDocumentsEmptyState)

        val viewer = TaxDocumentViewModel(FileInfo(7001, "2025 W-2", "pdf"))
        viewer.onFileMissing()
        // The viewer's downloaded text carries the withheld amount.
        assertTrue(viewer.fileMediator.downloadedText().contains("Federal income tax withheld  10,635.40"))
    }

    @Test
    fun payInfoLinksOfTheExternalProvider() {
        val links = QuickBooksPayInfoViewModel()
        links.init()
        // init starts the load; a non-empty home link marks it done, and the other links are read
        // from the same state.
        val state = links.state.await { it.homeUrl.isNotEmpty() }
        assertEquals("https://payroll-provider.example/app/paystubs", state.paystubUrl)
        assertEquals("https://payroll-provider.example/app/w2", state.w2Url)
        assertEquals("https://payroll-provider.example/app/directdeposit", state.directDepositUrl)
    }

    @Test
    fun totalRewardsStatement() {
        // runBlocking is needed because checkEligibility is a suspend call; employee 101 must be
        // eligible.
        assertTrue(runBlocking { TotalRewardsRepository().checkEligibility("101") })
        val statement = TotalRewardsPdfViewModel(FileInfo(null, "Total Rewards", "pdf"), "101")
        statement.onFileMissing()
        val text = statement.fileMediator.downloadedText()
        assertTrue(text.contains("Total Rewards Statement - Dana Reyes"))
        assertTrue(text.contains("Employer-paid Medical"))
    }

    @Test
    fun benefitsListAndAnotherEmployeesIsRefused() {
        val benefits = BenefitsViewModel()
        benefits.selectedBenefitId = "101"
        // selectedBenefitId is set before refresh, so the request is made for that employee.
        benefits.refresh(true)
        val items = benefits.benefits.await()
        // Health: header, dates, coverage, employee pays, employer pays; 401(k): header, dates,
        // employee pays, employer pays (no coverage name).
        val headers = items.indices.filter { items[it] is EmployeeBenefitsHeaderItem }
        // Headers at 0 and 5 mean health takes five rows: header, dates, coverage, employee pays
        // and employer pays.
        assertEquals(listOf(0, 5), headers.take(2))
        // Counts the rows from the second header to the next header, or to the end of the list:
        // four, with no coverage row.
        assertEquals(4, headers.getOrElse(2) { items.size } - headers[1])
        val health = items[0] as EmployeeBenefitsHeaderItem
        assertEquals("HEALTH", health.planTypeName)
        assertEquals("Northwind Health PPO", health.planName)
        // Index 2 comes after the header and the dates rows.
        val coverage = items[2] as EmployeeBenefitsValueItem
        assertEquals(R.string.company_benefits_coverage_label, coverage.titleStringId)
        assertEquals("Employee + Spouse", coverage.subtitle)
        // Index 7 is the 401(k) employee amount (header 5, dates 6), shown as a percent with one
        // decimal.
        assertEquals("5.0%", (items[7] as EmployeeBenefitsValueItem).subtitle)
        // The amounts carry their pay frequency.
        assertEquals("(biweekly)", (items[3] as EmployeeBenefitsValueItem).titlePart2)

        val other = BenefitsViewModel()
        other.selectedBenefitId = "102"
        // An observer makes the LiveData active during the request, and the value stays null after
        // the refusal.
        other.benefits.observeForever {}
        other.refresh(true)
        // Waits for the error alert that the refusal raises.
        until { other.defaultErrorShown() }
        assertNull(other.benefits.value)
    }

    @Test
    fun enrollmentPageElectionShowsInBenefits() {
        // The test server's base URL, which the raw requests below use.
        val api = StandInTestApp.api.baseUrl()
        // A plain HttpURLConnection, outside the app's API client, fetches the enrollment page.
        val page = URL("$api/mobile/employee/101/enrollment/301").openConnection() as HttpURLConnection
        val html = page.inputStream.bufferedReader().readText()
        assertTrue(html.contains("Northwind Vision 2027"))
        assertTrue(html.contains("post('ON_READY')"))

        // Reuses the signed-in session's access token for the raw requests.
        val token = String(AuthenticationStore.getAuthInfo()!!.accessToken!!)
        // Posts the JSON body with a bearer token and returns only the status code; reading
        // responseCode is what sends the request.
        fun elect(body: String): Int {
            val post = URL("$api/api/gateway.php/northwind/v1/benefits/enrollment/301").openConnection() as HttpURLConnection
            post.requestMethod = "POST"
            post.doOutput = true
            post.setRequestProperty("Authorization", "Bearer $token")
            post.setRequestProperty("Content-Type", "application/json")
            post.outputStream.use { it.write(body.toByteArray()) }
            return post.responseCode
        }
        // An empty plan list is refused with 422, and then one plan id is accepted with 200; the
        // benefits check below relies on that election.
        assertEquals(422, elect("{\"planIds\": []}"))
        assertEquals(200, elect("{\"planIds\": [\"vision-2027\"]}"))

        // A new view model reloads the benefits after the election, and the elected plan must
        // appear as a header.
        val benefits = BenefitsViewModel()
        benefits.selectedBenefitId = "101"
        benefits.refresh(true)
        val items = benefits.benefits.await()
        assertTrue(items.any { it is EmployeeBenefitsHeaderItem && it.planName == "Northwind Vision 2027" })
    }
}
