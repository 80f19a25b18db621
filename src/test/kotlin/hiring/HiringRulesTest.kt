package hiring

import androidx.lifecycle.MutableLiveData
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import app.applicant.view.InfoViewHolder
import app.applicants.CandidateInfoField
import app.applicants.FilterStatus2
import app.applicants.HistoryEventType
import app.applicants.InfoPanelType
import org.robolectric.RuntimeEnvironment
import app.applicants.ApplicationSortItem
import app.applicants.ApplicationSortParams
import app.applicants.FilterOption
import app.applicants.SortOptionsLiveData
import app.data.state.LoadState
import app.data.state.Resource2
import app.filters.FilterAndSortState
import app.filters.FilterDisplayList
import app.filters.FilterOptionsLiveData
import app.filters.FilterSelectionItem
import app.jobs.JobOpeningFilterData
import app.jobs.JobOpeningFilterStore
import androidx.recyclerview.widget.RecyclerView
import com.syrero.android.models.ats.Application
import com.syrero.android.models.ats.LabelInfo
import com.syrero.android.models.filtersAndSorts.FilterOptions
import com.syrero.android.models.filtersAndSorts.FilterStatus
import com.syrero.android.models.filtersAndSorts.FilterStatusGroup
import com.syrero.android.models.filtersAndSorts.SortOption
import com.syrero.hiring_library.candidates.candidateDetail.info.moved.MovementDirection
import com.syrero.hiring_library.filtersAndSorts.FilterSortType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInTestApp
import testsupport.await
import testsupport.until

/** The rules the hiring lists rest on: filters, sorts and their defaults. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class HiringRulesTest {

    /** A group filter goes out by its code, a single status by its number; only non-default filters count as active. */
    @Test
    fun filterAndSortStateValuesAndActiveCount() {
        val group = FilterAndSortState("created_date", null, FilterOption(-1, "ALL_ACTIVE", true))
        assertEquals("ALL_ACTIVE", group.applicationStringValue)
        assertNull(group.applicationIntValue)
        assertEquals(0, group.countActiveFilters())

        val status = FilterAndSortState("created_date", JobOpeningFilterData(2, "3", false), FilterOption(-1, "2", false))
        assertEquals(2, status.applicationIntValue)
        assertNull(status.applicationStringValue)
        assertEquals(3, status.jobIntValue)
        assertEquals(2, status.countActiveFilters())
        // The same filters and sort match; another sort does not.
        assertTrue(status.matches(FilterAndSortState("created_date", JobOpeningFilterData(2, "3", false), FilterOption(-1, "2", false))))
        assertFalse(status.matches(FilterAndSortState("rating", JobOpeningFilterData(2, "3", false), FilterOption(-1, "2", false))))
    }

    /** Each list type has its default filter, and only a row equal to it counts as default; other types have none. */
    @Test
    fun jobOpeningFilterDefaults() {
        val jobs = JobOpeningFilterStore.getDefaultFilter(FilterSortType.ZalvaNix)
        assertEquals("DRAFT_AND_OPEN", jobs.filterId)
        assertTrue(JobOpeningFilterStore.isDefaultFilter(jobs))
        assertTrue(JobOpeningFilterStore.isDefaultFilter(null))
        assertFalse(JobOpeningFilterStore.isDefaultFilter(JobOpeningFilterData(1, "1", false)))
        assertTrue(runCatching { JobOpeningFilterStore.getDefaultFilter(FilterSortType.JobCandidates) }.isFailure)
    }

    /** Groups come first, then labelled statuses under their header, then the rest; selecting one clears the others. */
    @Test
    fun filterDisplayListOrderDefaultAndSelection() {
        val liveData = object : FilterOptionsLiveData(MutableLiveData<Resource2<FilterOptions>>()) {}
        val options = FilterOptions(
            statusGroups = listOf(FilterStatusGroup("ALL_ACTIVE", "All active"), FilterStatusGroup(null, "No code")),
            statusGroupLabels = listOf(LabelInfo(1, "Pipeline")),
            statuses = listOf(FilterStatus(1, "New", listOf(1)), FilterStatus(6, "Not a fit", null))
        )
        val default = FilterSelectionItem("ALL_ACTIVE", "", true, liveData)
        val list = FilterDisplayList(options, default, liveData)

        assertEquals(listOf("All active", "Pipeline", "New", "Not a fit"), list.displayItems.map { it.label })
        val allActive = list.displayItems.filterIsInstance<FilterSelectionItem>().first()
        assertTrue(allActive.isDefault)

        val notAFit = list.displayItems.filterIsInstance<FilterSelectionItem>().last()
        list.selectFilter(notAFit)
        assertEquals("6", list.getSelectedFilter().filterId)
        assertFalse(list.isDefaultSelected())
        list.selectFilter(default)
        assertTrue(list.isDefaultSelected())
    }

    /** On a job's candidates (no job filter data) the default status chosen is no active filter; another one is. */
    @Test
    fun defaultStatusWithoutJobFilterIsNotActive() {
        val liveData = object : FilterOptionsLiveData(MutableLiveData<Resource2<FilterOptions>>()) {}
        val options = FilterOptions(listOf(FilterStatusGroup("ALL_ACTIVE", "All active")), null, listOf(FilterStatus(6, "Not a fit", null)))
        val list = FilterDisplayList(options, FilterSelectionItem("ALL_ACTIVE", "", true, liveData), liveData)
        assertFalse(FilterStatus2(list, null).isFilterActive)
        list.selectFilter(list.displayItems.filterIsInstance<FilterSelectionItem>().last())
        assertTrue(FilterStatus2(list, null).isFilterActive)
    }

    /** A candidate's phone row shows its icon and, beside it, the message action. */
    @Test
    fun phoneRowShowsItsIconAndMessageAction() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.syrero.bamboo.R.style.AppTheme)
        val holder = InfoViewHolder(LayoutInflater.from(context).inflate(InfoViewHolder.layoutId, null))
        holder.bindCandidateInfo(CandidateInfoField(InfoPanelType.INFO, "Phone", "555-0100", IconRes.ic_phone, action = HistoryEventType.PHONE))
        assertEquals(View.VISIBLE, holder.binding.iconContainer.visibility)
        assertEquals(View.VISIBLE, holder.binding.actionIcon.visibility)
    }

    /** A list of one job sorts by date applied, the lists of all jobs by last update; the move direction reads 0 as "to". */
    @Test
    fun sortDefaultsAndMoveDirection() {
        assertEquals("last_updated", ApplicationSortItem.getSortFieldFor(null))
        assertEquals("last_updated", ApplicationSortItem.getSortFieldFor(ApplicationSortParams.defaultId))
        assertEquals("created_date", ApplicationSortItem.getSortFieldFor("501"))
        assertEquals(MovementDirection.MovedTo, MovementDirection.fromInt(0))
        assertEquals(MovementDirection.MovedFrom, MovementDirection.fromInt(1))
        assertEquals(MovementDirection.MovedFrom, MovementDirection.fromInt(7))
    }

    /** The candidates' sort screen marks the saved sort, and after a choice the chosen one alone. */
    @Test
    fun chosenCandidateSortIsTheSelectedOne() {
        val basic = MutableLiveData<Resource2<List<SortOption>>>()
        val sorts = SortOptionsLiveData(basic, null)
        sorts.observeForever {}
        basic.value = Resource2.success(listOf(SortOption("last_updated", "Last updated"), SortOption("rating", "Rating")))
        val items = sorts.await { it.status == LoadState.SUCCESS }.data!!
        assertEquals(listOf("last_updated"), items.filter { it.isSelected }.map { it.optionId })

        items.single { it.optionId == "rating" }.select()
        until { items.single { it.optionId == "rating" }.isSelected }
        assertEquals(listOf("rating"), items.filter { it.isSelected }.map { it.optionId })
    }

    /** The next page of candidates is inserted after the ones shown, as many as came. */
    @Test
    fun nextPageOfCandidatesIsInsertedAfterTheShownOnes() {
        fun application(id: Int) = Application(id, null, null, null, null, null, isNew = false, isOpen = true)
        val adapter = app.candidates.ApplicationAdapter(mutableListOf(application(1), application(2))) {}
        val inserted = mutableListOf<Pair<Int, Int>>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart to itemCount }
        })
        adapter.addApplications(listOf(application(3), application(4), application(5)))
        assertEquals(listOf(2 to 3), inserted)
        assertEquals(5, adapter.itemCount)
    }

    /**
     * The e-mail schedule screen: the time-slot dialog (material-dialogs, whose resources must be in
     * the build) hands back the touched slot and closes.
     */
    @Test
    fun timeSlotPickerHandsBackTheTouchedSlot() {
        val activity = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java)
            .create().get().apply { setTheme(com.syrero.bamboo.R.style.AppTheme) }
        val labels = arrayOf<CharSequence>("Morning", "Afternoon", "Evening")
        val chosen = mutableListOf<String>()
        fun slot(id: Int) = (org.robolectric.shadows.ShadowDialog.getLatestDialog() as com.afollestad.materialdialogs.MaterialDialog)
            .customView!!.findViewById<android.view.View>(id)
        fun touch(view: android.view.View) = listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)
            .forEach { view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, it, 1f, 1f, 0)) }

        schedule.TimeSlotPicker(activity, labels, false) { chosen += it }.show()
        touch(slot(NavigationIds.AFTERNOON))
        assertEquals(listOf("Afternoon"), chosen)
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing)
    }
}
