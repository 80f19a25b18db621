/*
 * Drives the time-off form. The fragment keeps the chosen type, date range, per-day fields and
 * per-day amounts in its own fields, and it asks the view model for daily fields whenever the type
 * or range changes, once both are set. When the daily-fields result arrives, those fields fill the
 * amount list, whose edits flow back into amounts. Submit builds one of three bodies: edit, record
 * as approved, or request. The three result LiveData all end in onSubmitResult, which pops the
 * screen on success. Types come from the view model through LiveData after refreshAll.
 */
package features.timeoff.newrequest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.data.state.LoadState
import app.data.state.OutcomeState
import app.timeoff.TimeOffRepository
import app.timeoff.iconDrawable
import app.ui.binding.TimeOffRequestBinding
import app.util.formatCalendarIso
import app.util.formatMonthDayYear
import app.util.viewBinding
import calendar.CalendarMode
import com.syrero.android.models.timeOff.EditTimeOffRequestBody
import com.syrero.android.models.timeOff.NewTimeOffRequestBody
import com.syrero.android.models.timeOff.NewTimeOffRequestDate
import com.syrero.android.models.timeOff.NewTimeOffRequestNote
import com.syrero.android.models.timeOff.RequestNoteFrom
import com.syrero.android.models.timeOff.TimeOffRequestDailyField
import com.syrero.android.models.timeOff.cytaVio
import com.syrero.bamboo.R
import com.syrero.bamboo.models.DateRange
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.showError
import com.syrero.bamboodata.models.timeOff.TimeOffType
import com.syrero.bamboodata.stores.FeatureToggle
import java.util.Calendar

/**
 * The new-request screen (also record and edit): a time-off type, a date range picked on the
 * calendar, an amount per day, and an optional note. With a request in the arguments it edits
 * that request; with allowRecord and a type that may be recorded it records instead of requesting.
 */
class NewTimeOffRequestFragment : BaseFragment() {

    private val args: NewTimeOffRequestFragmentArgs by navArgs()

    /**
     * The factory receives the employee id and whether a request was passed in, so the view model
     * knows about editing from its creation.
     */
    private val viewModel: NewTimeOffRequestViewModel by viewModels {
        NewTimeOffRequestViewModelFactory(args.employeeId, args.timeOffRequest != null)
    }

    private val binding by viewBinding { TimeOffRequestBinding.bind(requireView()) }

    /**
     * This list is empty until the first successful load, and while it is empty the type picker
     * does not open.
     */
    private var types: List<TimeOffType> = emptyList()
    private var selectedType: TimeOffType? = null
    private var dateRange: DateRange? = null
    private var dailyFields: List<TimeOffRequestDailyField> = emptyList()
    /**
     * The per-day amounts last reported by the amount list are what submit sends. They are cleared
     * on every range change, so amounts from an earlier range are never sent.
     */
    private var amounts: Map<Calendar, Double> = emptyMap()

    override fun getBaseViewModel(): BaseViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createContentView(R.layout.time_off_request, inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val request = args.timeOffRequest
        // While editing, the edited request's type stays selectable even if it no longer allows
        // changes.
        viewModel.setSelectedRequestId(request?.type?.id)
        // A range argument wins over the edited request's own dates. With neither, the range stays
        // null and the calendar scrolls to today.
        dateRange = args.dateRange ?: request?.let { DateRange.create(it.start, it.end) }
        request?.notes?.cytaVio()?.text?.let { binding.commentInput.setText(it) }

        binding.submitButton.setButtonTitle(getString(if (request != null) R.string.save else R.string.send_request))
        binding.submitButton.setOnClickListener { submit() }
        binding.startFrame.setOnClickListener { showTypePicker() }
        // The amount list reports each edit here, and submit reads this map, not the list's views.
        binding.amountList.updatedAmounts = { amounts = it }

        with(binding.calendarView) {
            calendarManager.mode = CalendarMode.NEW_REQUEST
            calendarManager.onDateRangeSelected = { onRangeSelected(it) }
            // A single tapped day becomes a one-day range, so the 5th gives 5th–5th. Both
            // selection paths then share onRangeSelected.
            calendarManager.onCalendarSelected = { day -> onRangeSelected(DateRange(day, day)) }
            attachAdapter()
            dateRange?.let { scrollToRange(it) } ?: scrollToToday(false)
        }
        // This shows any range from the arguments and keeps submit disabled until a type exists,
        // because no type is selected before the types load.
        showRange()
        updateSubmit()
        viewModel.refreshAll()
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Only SUCCESS is handled; loading and error states leave the current type as it is.
        viewModel.types.observe(viewLifecycleOwner) { resource ->
            if (resource?.status == LoadState.SUCCESS) onTypesLoaded(resource.data.orEmpty())
        }
        viewModel.dailyFieldsLiveData.observe(viewLifecycleOwner) { result ->
            when (result?.status) {
                OutcomeState.SUCCESS -> {
                    dailyFields = result.data?.daysOut.orEmpty()
                    // Repopulating passes the current amounts map. A type change keeps the entered
                    // amounts, while a range change has already cleared them in onRangeSelected.
                    populateAmounts()
                }
                OutcomeState.ERROR -> showError(result.message ?: getString(R.string.error))
                else -> {}
            }
        }
        // The three submit streams lead to the same handler. Each is read through
        // getContentIfNotHandled, and a null content is ignored.
        viewModel.requestResultLiveData.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { onSubmitResult(it.status, it.message) }
        }
        viewModel.submitLiveData.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { onSubmitResult(it.status, it.message) }
        }
        viewModel.editResponseLiveData.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { onSubmitResult(it.status, it.message) }
        }
        // The server's message when a daily limit is exceeded (HTTP 422).
        viewModel.employeeNameLiveData.observe(viewLifecycleOwner) { event ->
            event?.let {
                // If consume() yields null, the generic error string is shown. The loading state
                // is reset either way, so the button works again.
                val message = it.consume()
                binding.submitButton.setLoadingState(false)
                showError(message ?: getString(R.string.error))
            }
        }
    }

    private fun onTypesLoaded(loaded: List<TimeOffType>) {
        types = loaded
        // The argument's type wins, then the edited request's, then the remembered default.
        val wantedId = args.timeOffTypeId ?: args.timeOffRequest?.type?.id ?: TimeOffRepository.defaultTimeOffTypeId()
        // A type that is already selected stays selected if the new list still holds its id.
        // Otherwise the wanted id is used, then the first type. An empty list gives null, which
        // shows the "select type" prompt.
        val type = selectedType?.let { current -> loaded.firstOrNull { it.id == current.id } }
            ?: loaded.firstOrNull { it.id == wantedId }
            ?: loaded.firstOrNull()
        selectType(type)
    }

    private fun selectType(type: TimeOffType?) {
        selectedType = type
        binding.typeText.text = type?.name ?: getString(R.string.select_type_of_time_off)
        // With a null type the icon keeps its previous image; only the text falls back.
        type?.let { binding.iconView.setImage(it.iconDrawable()) }
        binding.amountList.timeOffType = type
        // Every selection requests daily fields again once a range exists, even if the same type
        // is chosen again.
        loadDailyFields()
        updateSubmit()
    }

    private fun onRangeSelected(range: DateRange) {
        dateRange = range
        amounts = emptyMap()
        showRange()
        loadDailyFields()
        updateSubmit()
    }

    private fun showRange() {
        val range = dateRange
        binding.startDateText.text = range?.startDate?.formatMonthDayYear().orEmpty()
        binding.endDateText.text = range?.endDate?.formatMonthDayYear().orEmpty()
        // The end-date row is hidden when there is no range or the range is a single day.
        binding.endDateLayout.visibility = if (range == null || range.isSingleDay) View.GONE else View.VISIBLE
    }

    private fun loadDailyFields() {
        val type = selectedType ?: return
        val range = dateRange ?: return
        // The edited request's id is passed along, and it is null for a new request. The result
        // comes back through dailyFieldsLiveData, not as a return value.
        viewModel.requestTimeOff(type.id, range.startDate, range.endDate, args.timeOffRequest?.id)
    }

    private fun populateAmounts() {
        // The rules depend on the EmployeeOfRecord toggle. With no type, null rules are passed.
        binding.amountList.populate(
            dateRange,
            dailyFields,
            amounts,
            selectedType?.validationRules(FeatureToggle.EmployeeOfRecord.isEnabled)
        )
    }

    /** Submitting needs a type and a date range, as on the legacy screen. */
    private fun updateSubmit() {
        binding.submitButton.setIsDisabled(selectedType == null || dateRange == null)
    }

    private fun submit() {
        val type = selectedType ?: return
        val range = dateRange ?: return
        // Amounts are sent in date order, each as an ISO date and the Double's toString, so 8 on a
        // day is sent as "8.0". An empty map sends an empty list.
        val dates = amounts.entries.sortedBy { it.key }.map { (date, amount) ->
            NewTimeOffRequestDate(date.formatCalendarIso(), amount.toString())
        }
        val note = binding.commentInput.text?.toString()?.trim().orEmpty()
        // A blank or whitespace-only note is sent as null notes, not as an empty list.
        val notes = if (note.isEmpty()) null else listOf(NewTimeOffRequestNote(note, RequestNoteFrom.EMPLOYEE))
        // The loading state is set before the call, and it is cleared on SUCCESS or ERROR in
        // onSubmitResult and in the error-message observer.
        binding.submitButton.setLoadingState(true)
        val request = args.timeOffRequest
        // Editing wins over recording. Recording needs both the allowRecord argument and a
        // canRecord of exactly true, and it is sent as approved. Every other case is a plain
        // request with the requested status.
        when {
            request != null -> viewModel.updateRequest(
                request.id,
                EditTimeOffRequestBody(type.id, range.startDate.formatCalendarIso(), range.endDate.formatCalendarIso(), dates, notes)
            )
            args.allowRecord && type.canRecord == true -> viewModel.submitNewRequest(
                NewTimeOffRequestBody(type.id, range.startDate.formatCalendarIso(), range.endDate.formatCalendarIso(), STATUS_APPROVED, dates, notes)
            )
            else -> viewModel.submitRequestWithResponse(
                NewTimeOffRequestBody(type.id, range.startDate.formatCalendarIso(), range.endDate.formatCalendarIso(), STATUS_REQUESTED, dates, notes)
            )
        }
    }

    private fun onSubmitResult(status: LoadState, message: String?) {
        when (status) {
            LoadState.SUCCESS -> {
                binding.submitButton.setLoadingState(false)
                // The message depends only on whether the screen was opened with a request, then
                // the screen goes up one level.
                showSnackbarMessage(getString(if (args.timeOffRequest != null) R.string.time_off_request_updated else R.string.time_off_request_sent))
                findNavController().navigateUp()
            }
            LoadState.ERROR -> {
                binding.submitButton.setLoadingState(false)
                showError(message?.takeIf { it.isNotBlank() } ?: getString(R.string.error))
            }
            // LOADING changes nothing, so the button stays in its loading state.
            LoadState.LOADING -> {}
        }
    }

    private fun showTypePicker() {
        // Before types have loaded, a tap on the type frame does nothing.
        if (types.isEmpty()) return
        binding.composeView.setContent {
            var shown by remember { mutableStateOf(true) }
            // The choice is held locally and applied through selectType only on confirm;
            // dismissing keeps the old type.
            var picked by remember { mutableStateOf(selectedType) }
            if (shown) {
                // A missing or unknown selection gives index -1, which coerceAtLeast turns into 0.
                // Disabled types are offered only when an existing request is being edited.
                SelectCategoryDialog(
                    timeOffTypes = types,
                    selectedIndex = types.indexOfFirst { it.id == picked?.id }.coerceAtLeast(0),
                    onTimeOffTypeSelected = { picked = it },
                    showDisabled = args.timeOffRequest != null,
                    onDismiss = { shown = false },
                    onConfirm = {
                        shown = false
                        selectType(picked)
                    },
                )
            }
        }
    }

    /**
     * The status strings put into new request bodies: requested for a plain request, approved for
     * a recorded one.
     */
    companion object {
        private const val STATUS_REQUESTED = "requested"
        private const val STATUS_APPROVED = "approved"
    }
}
