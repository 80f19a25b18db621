/*
 * Lets the user pick a date and a time slot for a scheduled email, then saves a new email,
 * reschedules an existing batch, or hands a picked value back to the candidate detail screen. In
 * onViewCreated, the navigation arguments seed ScheduleEmailViewModel with the batch id and the
 * current scheduled date. The two selector rows then open a DatePickerDialog or a TimeSlotPicker,
 * whose results update the view model and the row labels. The toolbar's check button drives
 * saving. Values observed from dateState and timeState are forwarded to
 * CandidateDetailViewModel.dateTrigger before two back stack entries are popped.
 */
package com.syrero.hiring_library.candidates.candidateDetail.email.actionViews

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.communication.ContactKind
import app.util.addDays
import app.util.isToday
import app.util.makeBold
import app.util.viewBinding
import app.candidatedetail.CandidateDetailViewModel
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.baseClasses.ModalWithToolbarFragment
import com.syrero.bamboodata.stores.CompanyStore
import app.ui.binding.ScheduleEmailFragmentBinding
import hiring.mainActivity
import hiring.AppStrings
import hiring.DatePickerStyles
import hiring.IconRes
import hiring.LayoutIds
import hiring.NavigationIds
import hiring.TextStyles
import schedule.ScheduleEmailFragmentArgs
import schedule.ScheduleEmailViewModel
import schedule.TimeOfDay
import schedule.TimeSlotPicker
import java.util.Calendar

class ScheduleEmailFragment : ModalWithToolbarFragment() {

    private val binding by viewBinding { ScheduleEmailFragmentBinding.bind(requireView()) }

    val args: ScheduleEmailFragmentArgs by navArgs()

    val viewModel: ScheduleEmailViewModel
        get() {
            val navGraph = NavigationIds.nav_schedule_email
            // A new provider is built on each access, but it is scoped to the schedule-email
            // graph's back stack entry, so repeated accesses return the same view model; it needs
            // the nav controller, so use it only while the fragment is attached.
            return ViewModelProvider(findNavController().getBackStackEntry(navGraph))[ScheduleEmailViewModel::class.java]
        }

    /**
     * Shared with the candidate detail graph; picked dates and times are handed back through its
     * dateTrigger.
     */
    private val scheduleViewModel: CandidateDetailViewModel by navGraphViewModels(NavigationIds.candidateDetailGraph)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(LayoutIds.schedule_email_fragment, inflater, container)
    }

    override fun onStart() {
        super.onStart()
        setupToolbar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.trackScreen("screen_schedule_email")
        // The view model is seeded here, before setupListeners, because the date row's first label
        // is read from displayDate.
        viewModel.batchId = args.email.batchId
        viewModel.selectedDate = args.email.scheduledFor?.let { date -> Calendar.getInstance().apply { time = date } }
        // Falls back to the literal "applicant" when the email has no recipient name, and treats a
        // null isGroup as an individual email.
        showRecipient(args.email.toPerson?.displayName ?: "applicant", args.email.isGroup == true)
        setupListeners()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.dateState.observe(viewLifecycleOwner, dateObserver)
        viewModel.timeState.observe(viewLifecycleOwner, timeObserver)
    }

    private fun setupListeners() {
        // The option labels are filled first because computeTimeOption and the later slot labels
        // index into timeOptions.
        populateTimeOptions()
        binding.dateRow.setOnDateSelectedListener { onDatePickerRequested() }
        binding.dateRow.setDate(viewModel.displayDate)
        binding.timeRow.setOnTimeSelectedListener { onTimePickerRequested() }
        binding.timeRow.setTime(viewModel.computeTimeOption())
    }

    private val dateObserver = Observer<ConsumableEvent<Calendar?>> { event ->
        handleDateResult(event)
    }

    private val timeObserver = Observer<ConsumableEvent<Calendar?>> { event ->
        handleTimeResult(event)
    }

    private fun handleDateResult(event: ConsumableEvent<Calendar?>) {
        val calendar = event.consume()
        if (calendar != null) {
            // Both result handlers pass the picked value to the shared candidate detail view model
            // and then pop two entries off the navigation back stack. A null value shows an error
            // dialog instead, and only when the fragment still has a context.
            scheduleViewModel.dateTrigger.value = ConsumableEvent(calendar)
            findNavController().popBackStack()
            findNavController().popBackStack()
        } else {
            context?.getString(AppStrings.errorSelectingDate)?.let {
                showMessageDialog(it)
            }
        }
    }

    private fun handleTimeResult(event: ConsumableEvent<Calendar?>) {
        val calendar = event.consume()
        if (calendar != null) {
            scheduleViewModel.dateTrigger.value = ConsumableEvent(calendar)
            findNavController().popBackStack()
            findNavController().popBackStack()
        } else {
            context?.getString(AppStrings.errorSelectingTime)?.let {
                showMessageDialog(it)
            }
        }
    }

    private fun onTimePickerRequested() {
        showTimePicker()
    }

    private fun onDatePickerRequested() {
        showDatePicker()
    }

    private fun setupToolbar() {
        // Runs on every start, so the activity-wide toolbar is set up again each time this
        // fragment becomes visible: the close icon goes back and the check icon saves.
        mainActivity()?.toolbar?.visibility = View.VISIBLE

        mainActivity()?.setToolbarTitle(getString(AppStrings.scheduledAt))
        mainActivity()?.toolbar?.mainToolbar?.setNavigationIcon(IconRes.xicon_mini)
        mainActivity()?.setPrimaryBackListener { onBackPressed() }
        mainActivity()?.toolbar?.setRightButtonIcon(IconRes.check_mini)
        mainActivity()?.toolbar?.setRightButtonIconSizeInDP(20, 18)
        mainActivity()?.setPrimaryActionListener { onSaveClicked() }
    }

    private fun onBackPressed() {
        findNavController().popBackStack()
    }

    private fun onSaveClicked() {
        // The check button is disabled before any branch runs, so repeated taps cannot start the
        // save twice.
        mainActivity()?.toolbar?.rightButton?.isEnabled = false
        val recipientType = if (args.email.isGroup == true) "group" else "individual"
        val tracker = AnalyticsTracker.singletonParams("recipient_type", recipientType)
        val batchId = viewModel.batchId
        // A non-null batch id takes the reschedule path. Otherwise a new email is sent only when
        // an application id was passed, with a default slot filled in if no date was picked.
        if (batchId != null) {
            AnalyticsTracker.trackEvent("scheduled_email_reschedule", tracker)
            viewModel.reschedule(batchId.toInt())
        } else {
            val applicantId = args.applicationId

            if (applicantId != null) {
                AnalyticsTracker.trackEvent("scheduled_email_save", tracker)
                if (viewModel.selectedDate == null) {
                    setDefaultScheduledTime()
                }
                viewModel.sendEmail(applicantId, args.email)
                BambooApplication.getInstance().setListener(ContactKind.EMAILS)
            }
        }
    }

    private fun showDatePicker() {
        val dateListener = DatePickerDialog.OnDateSetListener { view, year, month, day ->
            onDatePicked(view, year, month, day)
        }
        val currentCalendar = Calendar.getInstance()
        currentCalendar[Calendar.HOUR_OF_DAY] = viewModel.selectedHour
        val dateCalendar = viewModel.selectedDate ?: currentCalendar
        // The earliest selectable day is tomorrow when the shown date is today and the clock has
        // reached one hour before the evening slot, since no slot is left today. Otherwise it is
        // one second before currentCalendar, which holds today's date with its hour set to the
        // selected hour.
        val minDate = if (dateCalendar.isToday() && viewModel.currentHour() >= TimeOfDay.Evening.hour - 1) {
            Calendar.getInstance().addDays(1).timeInMillis
        } else {
            currentCalendar.timeInMillis - 1000
        }

        val datePickerDialog = DatePickerDialog(
            requireContext(),
            DatePickerStyles.DatePickerTheme,
            dateListener,
            dateCalendar[Calendar.YEAR],
            dateCalendar[Calendar.MONTH],
            dateCalendar[Calendar.DAY_OF_MONTH],
        ).apply {
            datePicker.minDate = minDate
            datePicker.maxDate = currentCalendar.addDays(90).timeInMillis
        }
        datePickerDialog.show()
    }

    private fun onDatePicked(view: DatePicker?, year: Int, month: Int, day: Int) {
        val newDate = Calendar.getInstance()
        // Calendar.set(year, month, day) keeps the current time of day; month is zero-based both
        // from DatePicker and in Calendar.
        newDate[year, month] = day
        viewModel.selectedDate = newDate
        binding.dateRow.setDate(viewModel.displayDate)
        // For today the time label is refreshed to the next slot still reachable, as an earlier
        // slot may already have passed.
        if (newDate.isToday()) {
            updateTimeLabel()
        }
    }

    private fun showTimePicker() {
        context?.let {
            TimeSlotPicker(
                it,
                viewModel.timeOptions,
                // With no day picked, the row shows today only until an hour before the evening slot.
                viewModel.selectedDate?.isToday() ?: (viewModel.currentHour() < TimeOfDay.Evening.hour - 1),
                onEmailChangedCallback,
            ).show()
        }
    }

    private val onEmailChangedCallback: (String) -> Unit = {
        onEmailChanged(it)
    }

    private fun onEmailChanged(selection: String) {
        viewModel.selectedOption = selection
        binding.timeRow.setTime(selection)
    }

    private fun updateTimeLabel() {
        // Each slot stays selectable until one hour before its hour, so the label moves to the
        // first slot whose cut-off has not been reached. After the evening cut-off the label is
        // left unchanged.
        val hour = viewModel.currentHour()
        if (hour < TimeOfDay.Morning.hour - 1) {
            binding.timeRow.setTime(viewModel.timeOptions[0].toString())
        } else if (hour < TimeOfDay.Afternoon.hour - 1) {
            binding.timeRow.setTime(viewModel.timeOptions[1].toString())
        } else if (hour < TimeOfDay.Evening.hour - 1) {
            binding.timeRow.setTime(viewModel.timeOptions[2].toString())
        }
    }

    private fun populateTimeOptions() {
        // Index order is fixed as 0 morning, 1 afternoon, 2 evening, which updateTimeLabel relies
        // on.
        viewModel.timeOptions[0] = getString(AppStrings.morningOption)
        viewModel.timeOptions[1] = getString(AppStrings.afternoonOption)
        viewModel.timeOptions[2] = getString(AppStrings.eveningOption)
    }

    private fun showRecipient(emailRecipient: String, isGroupEmail: Boolean) {
        binding.recipientIcon.setImage(IconRes.mail_person)
        binding.recipientIcon.setImageTint(CompanyStore.getCompanyColor())

        val textToBold = if (isGroupEmail) {
            getString(AppStrings.sendingToSingleApplicant)
        } else {
            getString(AppStrings.emailRecipientWillBe, emailRecipient)
        }
        val boldText = textToBold.makeBold(textToBold).toString()
        binding.recipientText.text = boldText
        binding.recipientText.setTextAppearance(TextStyles.TextAppearance_ButtonMediumThick)
    }

    // Picks the next time slot today, or tomorrow morning once the evening slot has passed.
    private fun setDefaultScheduledTime() {
        val hour = viewModel.currentHour()
        // Starts from now and keeps today's date. The hour comes from the same cut-offs as
        // updateTimeLabel, with minutes set to 0 while seconds are left as they are.
        val returnValue = Calendar.getInstance()
        if (hour < TimeOfDay.Evening.hour - 1) {
            val selectedHour: Int = if (hour < TimeOfDay.Morning.hour - 1) {
                TimeOfDay.Morning.hour
            } else if (hour < TimeOfDay.Afternoon.hour - 1) {
                TimeOfDay.Afternoon.hour
            } else {
                TimeOfDay.Evening.hour
            }
            returnValue.set(
                returnValue[Calendar.YEAR],
                returnValue[Calendar.MONTH],
                returnValue[Calendar.DAY_OF_MONTH],
                selectedHour,
                0,
            )
        } else {
            // Adding 1 to DAY_OF_MONTH relies on the default lenient Calendar to roll over, so on
            // 31 January it resolves to 1 February.
            returnValue.set(
                returnValue[Calendar.YEAR],
                returnValue[Calendar.MONTH],
                returnValue[Calendar.DAY_OF_MONTH] + 1,
                TimeOfDay.Morning.hour,
                0,
            )
        }

        viewModel.selectedDate = returnValue
    }
}
