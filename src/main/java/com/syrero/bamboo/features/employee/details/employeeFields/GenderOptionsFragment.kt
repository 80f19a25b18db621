/*
 * Edits a gender field together with up to three companion fields (a multi-select list, a
 * single-choice list and a text field), all rebuilt from JSON strings in the navigation arguments.
 * After creation, option loading and the sorted employee fields are observed. Each result, and
 * each picker callback that replaces a companion field, rebuilds the RecyclerView adapter from the
 * current field objects. A tappable label flips showAllOptions between collapsed and expanded.
 * Saving sends the gender field and its companions through a fragment-local view model, and a
 * success pops the back stack.
 */
package com.syrero.bamboo.features.employee.details.employeeFields

import activity.getMainActivity
import app.api.history.ApproverEditViewModel
import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import app.fieldactions.EditableFieldParent
import app.currency.CurrencyOptionsViewModel
import app.employee.fields.EmployeeFieldsViewModel
import app.employee.fields.EmployeeFieldsViewModelFactory
import app.employee.fields.GenderOptionsAdapter
import app.employee.fields.GenderOptionsFragmentArgs
import app.employee.fields.UnitEventViewModel
import app.data.state.LoadState
import app.data.state.Resource2
import app.data.state.ConsumableEvent as OptionsEvent
import app.util.hideSoftInput
import app.util.observeSafely
import com.syrero.bamboo.R
import com.syrero.bamboo.features.employee.details.employeeFields.editFieldActivity.ListItemFieldPicker
import com.syrero.bamboo.features.employee.details.employeeFields.editFieldActivity.MultiListFieldPicker
import com.syrero.bamboo.features.employee.details.employeeFields.editFieldActivity.TextFieldPicker
import com.syrero.bamboo.features.employee.editField.ToolbarUpdatable
import com.syrero.bamboodata.api.PrepState
import com.syrero.android.services.ApproverResponse
import com.syrero.android.services.OptionsList
import com.syrero.android.models.fields.GenderField
import com.syrero.android.models.fields.IEditable
import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.TextField
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.lists.ListItemField
import com.syrero.bamboodata.models.fields.lists.MultiListField
import com.syrero.bamboodata.stores.CompanyStore
import androidx.recyclerview.widget.LinearLayoutManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar

class GenderOptionsFragment : EditFieldFragmentOld(), ToolbarUpdatable, EditableFieldParent {

    private var recyclerView: RecyclerView? = null
    private var emptyStateText: TextView? = null
    private var optionsContainer: LinearLayout? = null

    /**
     * Companion fields stay null when the arguments hold none of that type; if several share a
     * type, the last one in the list is kept.
     */
    private var listItemField: ListItemField? = null
    private var multiListField: MultiListField? = null
    private var textField: TextField? = null

    /**
     * True only when both list fields exist; it controls whether the options container is shown
     * and whether updateToolbar may expand the options.
     */
    private var hasNonBinaryOption = false
    /**
     * When false at save time, saveField clears both list fields before sending them, so their
     * stored values are wiped.
     */
    private var showAllOptions = false

    private val args by navArgs<GenderOptionsFragmentArgs>()
    private val fieldViewModel by viewModels<CurrencyOptionsViewModel>()
    private val genderViewModel by viewModels<EmployeeFieldsViewModel> { EmployeeFieldsViewModelFactory(employeeId, PageType.pageType(pageType)) }
    // A view model of its own: the base class's ApproverEditViewModel finishes the activity on a
    // saved result, while this screen, a destination of the app's graph, pops back.
    private val optionsViewModel by lazy { ViewModelProvider(this)["genderOptions", ApproverEditViewModel::class.java] }
    private var displayFields: ArrayList<IFieldDisplayWrapper> = ArrayList()

    /**
     * Keys of the bundle that buildArguments hands to the base class's onCreate when there is no
     * saved state.
     */
    private val editFieldKey = "edit-field"
    private val editFieldsKey = "edit-fields"
    private val editFieldClassKey = "edit-field-class"
    private val employeeIdKey = "employee-id"
    private val pageTypeKey = "page-type"
    private val isLocalEditKey = "is_local_edit"
    private val isForTableKey = "is_for_table"
    private val progressStatusKey = "progress-status"

    /**
     * Created in onCreate, so updateEditableField must not run before that.
     */
    private lateinit var identityEditor: MultiListFieldPicker
    private lateinit var pronounsEditor: ListItemFieldPicker
    private lateinit var editorHolder: TextFieldPicker

    override fun shouldShowProgressOverlay(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        navigateBackOnSave = true
        // Saved state wins when present; otherwise the base class gets a bundle built from the
        // navigation arguments.
        super.onCreate(savedInstanceState ?: buildArguments())
        // Runs after super, so employeeId, pageType and editField always come from the navigation
        // arguments, even when state was restored.
        loadArguments()
        identityEditor = MultiListFieldPicker(this, onMultiListChanged)
        pronounsEditor = ListItemFieldPicker(this, onListItemChanged)
        editorHolder = TextFieldPicker(this, onTextChanged)
        // Needs editField from loadArguments; onPrepareEdit dereferences editField.id with !!, so
        // a field without an id throws here.
        onPrepareEdit()
    }

    override fun onStart() {
        super.onStart()
        // The main activity's bars stay hidden while this screen is started, and onStop restores
        // them; each call does nothing when getMainActivity returns null.
        getMainActivity()?.setToolbarVisible(false)
        getMainActivity()?.setBottomNavigationVisible(false)
    }

    override fun onStop() {
        super.onStop()
        getMainActivity()?.setToolbarVisible(true)
        getMainActivity()?.setBottomNavigationVisible(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays Prepping until optionsObserver sees its first status other than LOADING.
        applyStatus(PrepState.Prepping)
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        fieldViewModel.optionsState.observe(viewLifecycleOwner, optionsObserver)
        // A forced refresh; its result arrives through fieldResultObserver, which attachLifecycle
        // registers.
        refreshOptions(true)
        updateSaveButtonEnabled(true)
    }

    /**
     * If "Non-binary" was chosen from the MultiStateListField, show all options
     * */
    override fun updateToolbar() {
        // A picked option enables Save as in every field editor.
        super<EditFieldFragmentOld>.updateToolbar()
        // The id is lowercased before the compare, so an id of "Non-Binary" also matches. This
        // path only expands; choosing another option later does not collapse the list.
        if ((editField as? GenderField)?.selected?.id?.lowercase() == "non-binary" && hasNonBinaryOption) {
            (recyclerView?.adapter as? GenderOptionsAdapter)?.expandOptions()
            showAllOptions = true
            updateToggleLabel()
        }
    }

    /**
     * A field should be hidden if it does not correspond to a linkedId for a MultiListField option.
     * */
    private fun updateHiddenState(linkedIds: List<String>) {
        // Example: linkedIds ["a", "b"] with a text field whose id is "b" shows the text field; an
        // empty list falls through and hides it.
        for (id in linkedIds) {
            if (id == textField?.id) {
                textField?.isHidden = false
                return
            }
        }
        textField?.isHidden = true
    }

    private val onRetry: () -> Unit = {
    }

    /**
     * A null field from the picker is ignored. Visibility is set before the field is stored and
     * the adapter rebuilt, so the new adapter sees the updated text field.
     */
    private val onMultiListChanged: (MultiListField?) -> Unit = { newField ->
        newField?.let { field ->
            field.linkedIds?.let { listIds ->
                updateHiddenState(listIds)
            } ?: run {
                textField?.isHidden = true
            }
            multiListField = field
            refreshUi()
        }
    }

    /**
     * Like onMultiListChanged, each of these callbacks swaps in the picker's new field and
     * rebuilds the adapter; a null result changes nothing.
     */
    private val onListItemChanged: (ListItemField?) -> Unit = { newField ->
        newField?.let { field ->
            listItemField = field
            refreshUi()
        }
    }

    private val onTextChanged: (TextField?) -> Unit = { newField ->
        newField?.let { field ->
            textField = field
            refreshUi()
        }
    }

    private val optionsObserver = Observer<OptionsEvent<OptionsList>?> {
        // peekContent reads the event without consuming it.
        val resource = it?.peekContent()
        // Any status other than LOADING ends Prepping, including a null event.
        if (resource?.status != LoadState.LOADING) applyStatus(PrepState.Prepped)
        when (resource?.status) {
            LoadState.SUCCESS -> {
                val optionsList = resource.data
                optionsList?.options?.let { options ->
                    when {
                        // An empty option list is reported with the same snackbar as a load error.
                        options.isEmpty() -> showSaveError()
                        else -> {
                            (editField as GenderField).options = options
                            updateAdapter()
                        }
                    }
                }
            }
            LoadState.ERROR -> showSaveError()
            else -> {
            }
        }
    }

    private fun loadArguments() {
        employeeId = args.params.employeeId
        pageType = args.params.pageType.apiString

        val genderFieldsList = args.params.genderFields

        val array = arrayListOf<ValueField>()
        // Each map entry is parsed as a (key, value) pair; entries that parse to any other type
        // are skipped by the when below.
        genderFieldsList.forEach { (key, value) ->
            array.add(ValueField.fromJsonString(key, value))
        }

        val editField = args.params.genderField
        val editFieldClass = args.params.editFieldClassName

        this.editField = ValueField.fromJsonString(editField, editFieldClass)
        array.forEach { field ->
            when (field) {
                is MultiListField -> multiListField = field
                is TextField -> textField = field
                is ListItemField -> listItemField = field
            }
        }
    }

    /**
     * The loaded list is stored, but the flags and the adapter are built from the companion fields
     * held by this fragment.
     */
    private val fieldResultObserver = Observer<Resource2<ArrayList<IFieldDisplayWrapper>>?> { result ->
        result?.data?.let { fields ->
            this.displayFields = fields

            hasNonBinaryOption = listItemField != null && multiListField != null
            optionsContainer?.visibility = if(hasNonBinaryOption) View.VISIBLE else View.GONE
            // Starts expanded if either list field already has a value; for example, a saved
            // pronoun choice opens the full set.
            showAllOptions = listItemField?.hasValue == true || multiListField?.hasValue == true
            updateToggleLabel()

            updateAdapter()
            updateSaveButtonEnabled()
        }
    }

    private fun getSaveViewModel(): UnitEventViewModel {
        // This view model is scoped to the navigation graph's back stack entry, not to this
        // fragment. It outlives the fragment, so other destinations in that graph can observe the
        // emit.
        // The employee-details graph: the one whose entry EmployeeFieldsFragment reads the signal from.
        val parent = findNavController().getBackStackEntry(R.id.nav_graph_employee_details)
        return ViewModelProvider(parent).get(UnitEventViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Fires on every view teardown, whether or not a save happened.
        getSaveViewModel().emit()
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Registered with the fragment as owner, so the save result is still delivered while the
        // view is being recreated.
        optionsViewModel.result.observe(this, saveObserver)
        genderViewModel.sortedFieldsLiveData.observe(viewLifecycleOwner, fieldResultObserver)
    }

    private val saveObserver = Observer<ConsumableEvent<Resource2<ApproverResponse>>> { resource ->
        resource.consume()?.let { event ->
            when (event.status) {
                LoadState.SUCCESS -> {
                    // The shared analytics params are copied into a mutable map so the page can be
                    // added.
                    val trackerData = AnalyticsTracker.isMeParams(employeeId).toMutableMap()
                    trackerData["page"] = pageType
                    AnalyticsTracker.trackEvent(
                        "Edit Field",
                        trackerData
                    )
                    applyStatus(PrepState.Saved)
                    findNavController().popBackStack()
                }
                LoadState.ERROR -> {
                    applyStatus(PrepState.Prepped)
                    // The server's message is shown when present; otherwise a fixed string
                    // resource is used.
                    val message = event.message ?: getString(2132017994)
                    view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
                    applyStatus(PrepState.Prepped)
                }
                LoadState.LOADING -> applyStatus(PrepState.Saving)
            }
        }
    }

    override fun saveField() {
        // The keyboard is hidden only when a save button exists; the cast assumes the host is an
        // AppCompatActivity.
        saveButton?.let { (activity as AppCompatActivity).hideSoftInput(it) }
        applyStatus(PrepState.Saving)
        // Fields are sent in order: gender field, single list, multi list, text. Missing
        // companions are left out.
        val fields: MutableList<ValueField> = mutableListOf(editField)

        // Collapsed mode still sends the list fields, but empty. For example, a user who collapses
        // the options drops the pronoun and identity values.
        if(!showAllOptions) {
            listItemField?.clear()
            multiListField?.clear()
        }
        listItemField?.let {
            fields.add(it)
        }
        multiListField?.let {
            fields.add(it)
        }
        textField?.let {
            fields.add(it)
        }
        optionsViewModel.updateFields(employeeId, PageType.pageType(pageType), fields)
    }

    override val holderContext: Context?
        get() = context

    /**
     * Only the two list types open a picker; any other IEditable is ignored.
     */
    override fun updateEditableField(employeeId: String, pageType: PageType, iEditable: IEditable) {
        when (iEditable) {
            is MultiListField -> {
                identityEditor.launch(this, iEditable)
            }
            is ListItemField -> {
                pronounsEditor.launch(this, iEditable)
            }
        }
    }

    private fun refreshUi() {
        updateSaveButtonEnabled()
        updateAdapter()
    }

    private fun updateAdapter() {
        // A fresh adapter is built each time, so it always reads the current showAllOptions and
        // fields. The cast throws if editField is not a GenderField.
        recyclerView?.adapter = GenderOptionsAdapter(
            editField as GenderField, multiListField, listItemField, textField, onRetry, showAllOptions, this, employeeId, this
        )
    }

    fun refreshOptions(force: Boolean) {
        genderViewModel.refresh(force)
    }

    override fun onPrepareEdit() {
        // Clears the options state for this field id before any load; the value must not be null.
        fieldViewModel.resetField(editField.id!!)
    }

    private fun showSaveError() {
        view?.let {
            // The field's name is formatted into the message.
            val string = getString(2132018497, editField.name)
            Snackbar.make(it, string, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun buildArguments(): Bundle {
        val argsParams = args.params

        // PrepState.Default is the starting progress status for the base class.
        return bundleOf(
            employeeIdKey to argsParams.employeeId,
            pageTypeKey to argsParams.pageType,
            editFieldClassKey to argsParams.editFieldClassName,
            editFieldKey to argsParams.genderField,
            editFieldsKey to argsParams.genderFields,
            isLocalEditKey to argsParams.isEdit,
            isForTableKey to argsParams.isEdit,
            progressStatusKey to PrepState.Default
        )
    }

    private fun updateToggleLabel() {
        // The label text always reflects showAllOptions, so it must be called after each change to
        // the flag.
        if(showAllOptions) {
            emptyStateText?.text = getString(2132018770)
        } else {
            emptyStateText?.text = getString(2132017227)
        }
    }

    override fun inflateEditView(editViewStub: ViewStub) {
        // The layout must be set before inflate, and a ViewStub can be inflated only once.
        editViewStub.layoutResource = 2131558657
        editViewStub.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val mainView = editViewStub.inflate() as ConstraintLayout

        // Until this runs the view fields are null, and every earlier ?. call on them does
        // nothing.
        recyclerView = mainView.findViewById(R.id.recyclerView)
        recyclerView?.canScrollHorizontally(0)
        recyclerView?.canScrollVertically(0)

        emptyStateText = mainView.findViewById(R.id.emptyStateText)
        emptyStateText?.setTextColor(CompanyStore.companyColor)
        // The flag and the adapter are flipped together to stay in step; saveField later reads the
        // flag to decide whether to clear the list fields.
        emptyStateText?.setOnClickListener {
            showAllOptions = !showAllOptions
            (recyclerView?.adapter as? GenderOptionsAdapter)?.toggle()
            updateToggleLabel()
        }

        // Its visibility is set by fieldResultObserver from hasNonBinaryOption.
        optionsContainer = mainView.findViewById(R.id.optionsContainer)
    }
}
