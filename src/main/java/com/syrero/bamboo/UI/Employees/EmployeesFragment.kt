/*
 * Shows the company directory as a filterable, searchable list, with the signed-in employee's
 * avatar in the toolbar. The toolbar spinner writes the chosen filter into
 * EmployeeController.store, and the search box sets query. setupDirectory combines the stored
 * filter and query over CompanyController.store.companyDirectory and writes the result into
 * employeesViewModel, which DirectoryAdapter was built from. The onEvent handlers re-sync the
 * spinner and rebuild the list. Tapping a row or the avatar opens EmployeeDetailsFragment, and
 * these actions are recorded through track.
 */
package com.syrero.bamboo.UI.Employees

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner

import com.balysv.materialmenu.MaterialMenuDrawable
import com.syrero.bamboo.R
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Extensions.Category
import com.syrero.bamboo.Extensions.Models.employeesForFilter
import com.syrero.bamboo.Extensions.Models.fullDisplayName
import com.syrero.bamboo.Extensions.Models.initials
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.getColor
import com.syrero.bamboo.Extensions.showKeyboardFromView
import com.syrero.bamboo.Extensions.dismissKeyboardFromView
import com.syrero.bamboo.Extensions.defineTouchArea
import com.syrero.bamboo.Extensions.loadImage
import com.syrero.bamboo.Extensions.dip
import com.syrero.bamboo.Extensions.doAsync
import com.syrero.bamboo.Extensions.setOnTextChangedListener
import com.syrero.bamboo.Extensions.delay
import com.syrero.bamboo.Extensions.screen
import com.syrero.bamboo.Extensions.track
import com.syrero.bamboo.Lib.Adapters.EmployeeFilterAdapter
import com.syrero.bamboo.Lib.BaseStickyFragment
import com.syrero.bamboo.Lib.EmployeesFilter
import com.syrero.bamboo.Stores.CurrentEmployeeMessage
import com.syrero.bamboo.Stores.DirectoryMessage
import com.syrero.bamboo.Stores.EmployeeDirectoryFilterMessage
import com.syrero.bamboo.UI.Employees.Details.EmployeeDetailsFragment
import com.syrero.bamboo.UI.Main.MainActivity
import com.syrero.android.models.Employee

class EmployeesFragment : BaseStickyFragment(), EmployeeClickListener {
    val mainView: LinearLayout by bindView(R.id.mainView)
    val toolbar: Toolbar by bindView(R.id.toolbar)
    val directoryView: RecyclerView by bindView(R.id.directoryView)
    val searchIcon: ImageView by bindView(R.id.searchIcon)
    val search_container: LinearLayout by bindView(R.id.search_container)
    val actionHolder: LinearLayout by bindView(R.id.actionHolder)
    val search_view: EditText by bindView(R.id.search_view)
    val searchClear: ImageView by bindView(R.id.searchClear)
    val userProfileImage: ImageView by bindView(R.id.userProfileImage)
    val toolbarSpinner: Spinner by bindView(R.id.toolbarSpinner)
    val spinnerAdapter = EmployeeFilterAdapter()
    private var layoutManager: LinearLayoutManager
    /**
     * Null means no text search; the text listener in onResume turns an empty field into null,
     * never into an empty string.
     */
    var query: String? = null
    val employeesViewModel: EmployeesViewModel by lazy {
        EmployeesViewModel()
    }
    /**
     * Lazy, so the context!! check runs on first access, which is the delayed attach in
     * onViewCreated; by then the fragment must have a context or this throws.
     */
    val adapter: DirectoryAdapter by lazy {
        DirectoryAdapter(employeesViewModel, this, context!!)
    }
    private var filters: List<EmployeesFilter> = listOf()

    init {
        layoutManager = LinearLayoutManager(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setup(R.layout.employees_fragment, inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view!!, savedInstanceState)
        screen("Directory")
        mainView.setBackgroundColor(getColor(R.color.white))
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setBackgroundColor(CompanyController.companyColor)
        // indexOfFirst gives the spinner row whose item equals the stored filter, or -1 when none
        // matches. The selection is set before the listener below is attached.
        val selectedPosition = spinnerAdapter.mItems.indexOfFirst { it == EmployeeController.store.employeeDirectoryFilter }
        toolbarSpinner.adapter = spinnerAdapter
        toolbarSpinner.setSelection(selectedPosition)
        toolbarSpinner.onItemSelectedListener = (object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Only stores the filter and logs it; it does not call setupDirectory, so the list
                // changes only when one of the onEvent handlers or the search listener runs.
                EmployeeController.store.employeeDirectoryFilter = (toolbarSpinner.adapter as EmployeeFilterAdapter).getItem(position)
                track(Category.Employees.name, "Filter Selected", EmployeeController.store.employeeDirectoryFilter.trimName())
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        })
        // Passes 30 dp, converted to pixels for this activity, as the spinner's touch area.
        toolbarSpinner.defineTouchArea(activity!!.dip(30))

        searchIcon.setOnClickListener {
            // The search UI opens only from the closed state. A tap while it is already open just
            // records "Start Search" again.
            if (search_container.visibility == View.INVISIBLE) {
                toolbarSpinner.visibility = View.GONE
                search_container.visibility = View.VISIBLE
                actionHolder.visibility = View.GONE
                search_view.requestFocus()
                showKeyboardFromView(search_view)
                (activity as MainActivity).materialMenu?.animateIconState(MaterialMenuDrawable.IconState.ARROW)
                // While searching, the navigation icon closes the search
                toolbar.setNavigationOnClickListener {
                    // Restores the normal toolbar and hands navigation clicks back to
                    // MainActivity. Clearing the text, if the text listener is active, makes query
                    // null and rebuilds the unfiltered list.
                    toolbarSpinner.visibility = View.VISIBLE
                    actionHolder.visibility = View.VISIBLE
                    search_container.visibility = View.INVISIBLE
                    (activity as MainActivity).materialMenu?.animateIconState(MaterialMenuDrawable.IconState.BURGER)
                    (activity as MainActivity).resetToolbarNavigationClick(toolbar)
                    search_view.setText("")
                    search_view.clearFocus()
                    dismissKeyboardFromView(search_view)
                }
            }
            track(Category.Employees.name, "Start Search")
        }

        searchClear.setOnClickListener {
            // Two-stage clear: a tap with text only empties the field; a tap on an empty field
            // closes search the same way the navigation icon does.
            if (search_view.text.toString().isEmpty()) {
                toolbarSpinner.visibility = View.VISIBLE
                actionHolder.visibility = View.VISIBLE
                search_container.visibility = View.INVISIBLE
                (activity as MainActivity).materialMenu?.animateIconState(MaterialMenuDrawable.IconState.BURGER)
                (activity as MainActivity).resetToolbarNavigationClick(toolbar)
                search_view.setText("")
                search_view.clearFocus()
                dismissKeyboardFromView(search_view)
            } else {
                search_view.setText("")
            }
            track(Category.Employees.name, "Clear Search")
        }
        directoryView.setHasFixedSize(true)
        directoryView.layoutManager = layoutManager
        // The adapter is attached after a 200 ms delay, which is also when the lazy adapter is
        // first created.
        delay(200) {
            directoryView.adapter = adapter
        }
        // Loads the current employee's photo, passing their initials as the second argument, or an
        // empty string when there is no current employee.
        userProfileImage.loadImage(EmployeeController.store.currentEmployee?.photoUrl, EmployeeController.store.currentEmployee?.let { it.initials() }
                ?: "")
        userProfileImage.setOnClickListener {
            EmployeeDetailsFragment.create(activity as MainActivity, EmployeeController.store.currentEmployee)
            // Tracking happens only for a non-null current employee, but the details screen is
            // opened either way with whatever value is stored.
            EmployeeController.store.currentEmployee?.let {
                track(Category.Employees.name, "Selected Current Employee", "${it.id} : ${it.fullDisplayName()}")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener lives only between onResume and onPause, so text changes while paused do
        // not refilter. For example, typing "an" sets query to "an" and rebuilds; deleting back to
        // "" sets it to null and rebuilds.
        search_view.setOnTextChangedListener {
            query = it
            if (query?.isEmpty() ?: true) query = null
            setupDirectory()
        }
    }

    override fun onPause() {
        super.onPause()
        // Replaced with an empty lambda rather than removed, so later text changes are ignored
        // until onResume installs the real listener again.
        search_view.setOnTextChangedListener {}
    }

    fun onEvent(event: DirectoryMessage) {
        // This handler and the next do the same work: reload filters, point the spinner at the
        // stored filter, and rebuild the list. setSelection may fire onItemSelected, which writes
        // the same filter back to the store.
        filters = EmployeesFilter.filtersForSelection()
        val selectedPosition = spinnerAdapter.mItems.indexOfFirst { it == EmployeeController.store.employeeDirectoryFilter }
        toolbarSpinner.setSelection(selectedPosition)
        setupDirectory()
    }

    fun onEvent(event: EmployeeDirectoryFilterMessage) {
        filters = EmployeesFilter.filtersForSelection()
        val selectedPosition = spinnerAdapter.mItems.indexOfFirst { it == EmployeeController.store.employeeDirectoryFilter }
        toolbarSpinner.setSelection(selectedPosition)
        setupDirectory()
    }

    fun onEvent(event: CurrentEmployeeMessage) {
        // Refreshes the avatar when the current employee changes, using the same photo/initials
        // fallback as onViewCreated.
        userProfileImage.loadImage(EmployeeController.store.currentEmployee?.photoUrl, EmployeeController.store.currentEmployee?.let { it.initials() }
                ?: "")
    }

    // Filters the company directory off the main thread and rebuilds the list
    fun setupDirectory() {
        // Does nothing when the company directory has not been loaded yet.
        CompanyController.store.companyDirectory?.let { directory ->
            doAsync {
                // Each call replaces the whole employee list for the current filter and query
                // before build runs on the same view model. Overlapping calls are not ordered
                // against each other.
                employeesViewModel.employees = directory.employeesForFilter(EmployeeController.store.employeeDirectoryFilter, query)
                employeesViewModel.build()
            }
        }
    }

    override fun clickedEmployee(employee: Employee) {
        // employee has a non-null type, so this block always runs.
        employee?.let {
            EmployeeDetailsFragment.create(activity as MainActivity, it)
            track(Category.Employees.name, "Selected Employee", "${it.id} : ${it.fullDisplayName()}")
        }
    }

}
