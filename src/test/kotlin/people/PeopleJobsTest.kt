package people

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.paging.PagingSource
import app.base.viewmodel.ViewState
import app.data.state.LoadState
import androidx.lifecycle.viewModelScope
import app.directory.DirectoryHeaderRow
import app.directory.EmployeeDirectoryPagingSource
import com.syrero.android.models.directory.DirectoryRowModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.time.Duration
import app.directory.EmployeeDirectoryUrlParams
import app.directory.EmployeeDirectoryViewModel
import app.directory.filter.DirectoryFilterViewModel
import app.directreports.ui.DirectReportsPagingSource
import app.employeephoto.ProfilePhotoUploader
import app.fielddisplay.GtkyItem
import app.myinfo.MyInfoViewModel
import app.myinfo.UploadState
import app.tellevia.TelleViaYouViewModel
import com.syrero.android.models.Employee
import com.syrero.android.models.directory.CompanyDirectoryFilter
import com.syrero.android.models.fields.PageType
import com.syrero.android.networking.OkHttpClientBuilder
import com.syrero.android.networking.RetrofitBuilder
import com.syrero.android.repositories.CalendarRepository
import com.syrero.android.services.CalendarService
import com.syrero.android.services.EmployeeService
import com.syrero.android.repositories.CompanyDirectoryRepository
import com.syrero.android.repositories.DirectoryRepository
import com.syrero.android.repositories.EmployeeRepository
import com.syrero.android.repositories.FeatureGate
import com.syrero.android.stores.AuthenticationStore
import com.syrero.android.stores.EmployeeStore
import com.syrero.android.stores.LocalFileStore
import com.syrero.android.stores.RemoteConfigStore
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.UsernamePasswordRequestBody
import com.syrero.bamboodata.stores.CompanyStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import result.Success
import testsupport.StandInTestApp
import testsupport.pagedRows
import java.io.File
import testsupport.until
import testsupport.await

/**
 * The people jobs (46-52) through the app's own view models, paging sources and repositories
 * against the stand-in API, signed in as the seed manager Dana Reyes (101), whose reports are
 * Samuel Okafor (102), Priya Nair (103) and Luis Ortega (104).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class PeopleJobsTest {

    /** Runs the main looper (Retrofit and the view models answer there) until [done] holds. */
    /** The compose screens' services, built as the app's network module builds them. */
    private val retrofit get() = RetrofitBuilder(OkHttpClientBuilder(true, RuntimeEnvironment.getApplication()))
        .apply { unsanitizedCompanyDomain = "northwind" }
    private val service get() = retrofit.buildWithApiUrl().create(EmployeeService::class.java)
    private fun directory() = CompanyDirectoryRepository(service, CalendarRepository(retrofit.buildWithApiUrl().create(CalendarService::class.java)))

    private fun <K : Any, V : Any> PagingSource<K, V>.page(key: K?): PagingSource.LoadResult.Page<K, V> =
        runBlocking {
            val params = if (key == null) PagingSource.LoadParams.Refresh<K>(null, 40, false)
            else PagingSource.LoadParams.Append(key, 40, false)
            load(params) as PagingSource.LoadResult.Page<K, V>
        }

    private fun myInfo(employeeId: String): MyInfoViewModel {
        val employees = EmployeeRepository(service, EmployeeStore, LocalFileStore(RuntimeEnvironment.getApplication()))
        return MyInfoViewModel(employeeId, employees, DirectoryRepository(service, EmployeeStore), EmployeeStore, ProfilePhotoUploader(employees))
    }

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

    /** Signs Dana in with the app's login and OAuth services and stores the session as the login flow does. */
    @Before
    fun signIn() {
        StandInTestApp.api
        ApiServiceFactory.resetServices()
        val tokens = ApiServiceFactory.getLoginService().usernamePasswordLogin(
            UsernamePasswordRequestBody("dana.reyes@northwind.example", "Harbor-Lantern-7".toCharArray(), "northwind")
        ).execute().body()!!
        tokens.companyDomain?.let { CompanyStore.setCompanyDomainAsEntered(it) }
        AuthenticationStore.storeAuthInfo(tokens)
        val user = ApiServiceFactory.getOAuthService().getUserInfo().execute().body()!!
        EmployeeStore.currentEmployeeId = user.employeeId.toString()
        EmployeeStore.currentEmployee = null
    }

    @Test
    fun browseAndSearchTheDirectory() {
        // The whole company by last name, two to a page: the server's next address gives the rest.
        val listing = EmployeeDirectoryPagingSource(EmployeeDirectoryUrlParams(false, CompanyDirectoryFilter.All, "2", null), directory())
        val first = listing.page(null)
        assertEquals(listOf("Nair", "Okafor"), first.data.map { it.lastName })
        assertNull(first.prevKey)
        val second = listing.page(first.nextKey!!)
        assertEquals(listOf("Ortega", "Reyes"), second.data.map { it.lastName })
        assertNull(second.nextKey)

        // A search matches the preferred name too; a term nobody has gives an empty page.
        val search = { term: String ->
            EmployeeDirectoryPagingSource(EmployeeDirectoryUrlParams(true, CompanyDirectoryFilter.All, "40", term), directory()).page(null).data
        }
        assertEquals(listOf("102"), search("sam").map { it.id })
        assertTrue(search("zzz").isEmpty())

        // The directory view model's list puts a header before each new last-name initial.
        val viewModel = EmployeeDirectoryViewModel(directory(), FeatureGate(RemoteConfigStore(), "4.7.0"))
        val rows = pagedRows<DirectoryRowModel>()
        viewModel.viewModelScope.launch { viewModel.directoryItems.collectLatest { rows.submitData(it) } }
        val deadline = System.currentTimeMillis() + 10_000
        while (rows.itemCount < 7 && System.currentTimeMillis() < deadline) {
            // The query is debounced on the main thread's clock, so the clock is moved on too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertEquals(
            listOf("N", "Nair", "O", "Okafor", "Ortega", "R", "Reyes"),
            rows.snapshot().items.map { if (it is DirectoryHeaderRow) it.title else (it as Employee).lastName },
        )
    }

    @Test
    fun filterTheDirectory() {
        val filters = DirectoryFilterViewModel(directory())
        filters.onRefresh()
        until { filters.uiState.value.filterOptions.isNotEmpty() }
        // With nothing chosen yet "all" is selected, and nothing counts as a change.
        assertEquals("all", filters.uiState.value.selectedFilter?.value)
        val department = filters.uiState.value.filterOptions.first { it.value == "department" }
        assertEquals(2, department.count)
        filters.selectFilter(department)
        assertTrue(filters.hasFilterChanged())

        // The directory takes the chosen filter, and its pages hold Dana's department only.
        val directoryViewModel = EmployeeDirectoryViewModel(directory(), FeatureGate(RemoteConfigStore(), "4.7.0"))
        directoryViewModel.applyFilter(department)
        assertEquals(CompanyDirectoryFilter.Department, directoryViewModel.filterState.value.currentCompanyFilter)
        val page = EmployeeDirectoryPagingSource(
            EmployeeDirectoryUrlParams(false, directoryViewModel.filterState.value.currentCompanyFilter, "40", null), directory()
        ).page(null)
        assertEquals(listOf("Ortega", "Reyes"), page.data.map { it.lastName })

        // Resetting goes back to everyone.
        directoryViewModel.resetFilter()
        assertEquals(CompanyDirectoryFilter.All, directoryViewModel.filterState.value.currentCompanyFilter)
        assertNull(directoryViewModel.filterState.value.currentFilter)
    }

    /** The directory's calendar answers a second filter with that filter's people, not the first answer again. */
    @Test
    fun calendarEventsFollowTheFilterAsked() {
        val calendar = CalendarRepository(retrofit.buildWithApiUrl().create(CalendarService::class.java))
        val all = runBlocking { calendar.getCalendarEvents(filter = CompanyDirectoryFilter.All.queryString) } as Success
        val department = runBlocking { calendar.getCalendarEvents(filter = CompanyDirectoryFilter.Department.queryString) } as Success
        assertEquals(4, all.value.persons?.size)
        assertEquals(2, department.value.persons?.size)
    }

    @Test
    fun viewAnEmployeesProfileTabs() {
        val profile = myInfo("102")
        profile.loadInitialData()
        until { profile.state.value == ViewState.Empty }
        val state = profile.uiState.value
        assertFalse(state.isMyInfo)
        assertEquals("Okafor", state.employee?.lastName)
        // A supervisor sees her report's pages but pay; performance counts as it has subpages.
        assertEquals(
            listOf(PageType.Personal, PageType.Job, PageType.TimeOff, PageType.Performance, PageType.Emergency, PageType.Documents, PageType.Notes),
            state.tabs.map { it.type },
        )
        assertTrue(state.showTabs)

        // Nobody under that id: loading ends without an employee or tabs.
        val nobody = myInfo("999")
        nobody.loadInitialData()
        until { nobody.state.value == ViewState.Success }
        assertNull(nobody.uiState.value.employee)
        assertTrue(nobody.uiState.value.tabs.isEmpty())
    }

    @Test
    fun seeMyInfo() {
        val mine = myInfo(EmployeeStore.currentEmployeeId)
        mine.loadInitialData()
        until { mine.state.value == ViewState.Empty }
        val state = mine.uiState.value
        assertTrue(state.isMyInfo)
        assertEquals("101", state.employee?.id)
        // Payroll is offered on one's own profile only.
        assertTrue(state.tabs.any { it.type == PageType.Payroll })
        assertFalse(state.tabs.any { it.type == PageType.Notes })
    }

    @Test
    fun seeDirectReports() {
        val reports = DirectReportsPagingSource("101").page(null)
        assertEquals(setOf(102, 103, 104), reports.data.map { it.employeeId }.toSet())
        assertNull(reports.nextKey)
        assertTrue(DirectReportsPagingSource("102").page(null).data.isEmpty())
    }

    @Test
    fun readGetToKnowYouAnswers() {
        val sam = runBlocking { DirectoryRepository(service, EmployeeStore).employee("102") }
        val employee: Employee = (sam as Success).value
        val viewModel = TelleViaYouViewModel(employee, false)
        viewModel.refresh()
        val fields = viewModel.sortedFieldsLiveData.await { it.status == LoadState.SUCCESS }.data!!
        val gtky = fields.filterIsInstance<GtkyItem>().single().gtkyField!!
        assertEquals("Get to know Sam", gtky.name)
        assertEquals(
            listOf("The Left Hand of Darkness", "Lagos, then Aurora", null),
            gtky.questions!!.map { it.response },
        )
    }

    @Test
    fun fieldsShowWhenTheQuestionsCantBeLoaded() {
        // A former colleague's record is gone, so the questions are refused; the fields still show.
        val viewModel = TelleViaYouViewModel(Employee(id = "999", firstName = "Alex", lastName = "Moreno"), false)
        viewModel.refresh()
        val fields = viewModel.sortedFieldsLiveData.await { it.status == LoadState.SUCCESS }.data!!
        assertTrue(fields.none { it is GtkyItem })
    }

    @Test
    fun changeMyProfilePhoto() {
        val mine = myInfo(EmployeeStore.currentEmployeeId)
        val photo = File.createTempFile("photo", ".png").apply { writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4e, 0x47, 1, 2, 3)) }
        val events = mutableListOf<UploadState>()
        val collect = Thread {
            runBlocking { withTimeout(10_000) { events.add(mine.events.first()) } }
        }.apply { start() }
        Thread.sleep(200)
        mine.uploadProfilePhoto(Uri.fromFile(photo))
        until { !collect.isAlive }
        assertEquals(listOf<UploadState>(UploadState.Success), events)
        // The refreshed employee carries the new photo.
        until { mine.uiState.value.employee?.photoUrl != null }
        // The flag clears after the event is sent.
        until { !mine.uploading.value }

        // A file that isn't there fails without changing the employee.
        val failed = mutableListOf<UploadState>()
        val again = Thread { runBlocking { withTimeout(10_000) { failed.add(mine.events.first()) } } }.apply { start() }
        Thread.sleep(200)
        mine.uploadProfilePhoto(Uri.fromFile(File(photo.parentFile, "missing.png")))
        until { !again.isAlive }
        assertTrue(failed.single() is UploadState.Error)
        assertNotNull(mine.uiState.value.employee?.photoUrl)
    }
}
