/*
 * Shows a modal for choosing the date an assessment is shared with an employee, and sends the
 * choice back to the overview screen. On view creation it takes the overview's publish date, if
 * there is one, into the share view model and draws a date row plus a two-button footer. Picking a
 * date in the dialog only updates the share view model's sharedDate and redraws the row. Each
 * footer button calls setShared. A SUCCESS result on sharedLiveData forwards isShared to the
 * overview view model and closes the modal, while an ERROR result shows a dialog.
 */
package com.syrero.bamboo.features.performance.assessments.overview

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import activity.getMainActivity
import app.assessments.model.AssessmentOverviewViewModel
import app.assessments.model.AssessmentShareViewModel
import app.assessments.model.AssessmentShareViewModelFactory
import app.assessments.model.EditPublishDateFragmentArgs
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.util.addDays
import app.util.formatDate
import app.util.viewBinding
import com.syrero.bamboo.R
import app.ui.binding.RowWithFooterBinding as EditPublishDateFragmentBinding
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.baseClasses.showErrorDialog
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.models.BambooButtonConfig
import viewconfig.ActionButtonsState
import java.util.Calendar
import ui.row.MiddleConfig
import ui.row.RightConfig
import ui.row.RowModel

class EditPublishDateFragment : ModalFragment() {
    private val args: EditPublishDateFragmentArgs by navArgs()
    /**
     * Scoped to the overview's graph, so the share result posted from this modal reaches the overview
     * screen that opened it.
     */
    private val assessmentViewModel: AssessmentOverviewViewModel by navGraphViewModels(R.id.assessment_overview_nav_graph)
    /**
     * Scoped to the modal graph and built from the navigation args, so every screen in that graph
     * shares one instance holding the employee and review period; null ids become empty strings in
     * createViewModelFactory.
     */
    private val publishDateViewModel: AssessmentShareViewModel by navGraphViewModels(R.id.perf_assessment_modal_graph) { createViewModelFactory() }
    /**
     * Binds to requireView(), so it must only be read between onCreateView and the destruction of
     * the view.
     */
    private val binding: EditPublishDateFragmentBinding by viewBinding { EditPublishDateFragmentBinding.bind(requireView()) }

    override fun getViewModel(): BaseViewModel = publishDateViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.row_with_footer, container, false)

    /**
     * Runs on every start, so the toolbar title is set again when this modal returns to the
     * foreground; if getMainActivity() returns null, the title is left unchanged.
     */
    override fun onStart() {
        super.onStart()
        setActivityTitle()
    }

    fun setActivityTitle() {
        getMainActivity()?.setToolbarTitle(getString(R.string.edit_share_date))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.iconView.setImageTint(CompanyController.companyColor)
        binding.labelView.text = getString(R.string.share_with_employee_name, publishDateViewModel.employeeFirstName)
        // This copy must happen before buildDateSection, because the row label reads sharedDate.
        // When the overview has no date, the share view model keeps whatever sharedDate it already
        // held.
        val assessmentSharedDate = assessmentViewModel.publishDate

        if (assessmentSharedDate != null) {
            publishDateViewModel.sharedDate = assessmentSharedDate
        }

        binding.rowView.bindConfig(buildDateSection())
        showButtons()
    }

    /**
     * The observer is tied to the view lifecycle, so a result only reaches handleResult while the
     * view exists.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        publishDateViewModel.sharedLiveData.observe(viewLifecycleOwner, resultObserver)
    }

    private fun showButtons() {
        val deleteButtonConfig =
            BambooButtonConfig(
                title = getString(R.string.remove_date),
                onClickListener = onUnsetDate,
            )

        val createButtonConfig =
            BambooButtonConfig(
                title = getString(R.string.assessment_set_date_today),
                onClickListener = onSetDate,
            )

        binding.footerView.bind(
            ActionButtonsState(
                primary = createButtonConfig,
                secondary = deleteButtonConfig,
            ),
        )

        binding.footerView.visibility = View.VISIBLE
    }

    /**
     * The right-hand button shows the current sharedDate, so this model has to be rebuilt and
     * rebound whenever that date changes, as onDatePicked does.
     */
    private fun buildDateSection(): RowModel =
        RowModel(
            null,
            null,
            middleConfig =
                MiddleConfig.Standard(
                    primary = getString(R.string.date),
                    null,
                    null,
                ),
            rightConfig =
                RightConfig.ButtonConfig(
                    label = publishDateViewModel.sharedDate.formatDate(),
                    textColorResId = CompanyController.companyColor,
                    backgroundColorResId = context?.getColor(R.color.white),
                    onClick = ::onChangeDateClicked,
                ),
            false,
        )

    private fun onChangeDateClicked() {
        AnalyticsTracker.trackEvent(
            "button_mgr_assessment_set_date",
            AnalyticsTracker.singletonParams("isInitialDate", "no"),
        )
        showDatePicker()
    }

    private fun clearPublishDate() {
        publishDateViewModel.setShared(false)
    }

    private fun setPublishDateToday() {
        publishDateViewModel.setShared(true)
    }

    /**
     * The dialog opens on the stored sharedDate, reading year, zero-based month and day straight
     * from that Calendar.
     */
    private fun showDatePicker() {
        val onDateSetListener = DatePickerDialog.OnDateSetListener { picker, year, month, dayOfMonth -> onDatePicked(picker, year, month, dayOfMonth) }
        val centered = R.style.BambooStyles_DatePicker_Centered_2

        val datePickerDialog =
            DatePickerDialog(
                requireContext(),
                centered,
                onDateSetListener,
                publishDateViewModel.sharedDate[Calendar.YEAR],
                publishDateViewModel.sharedDate[Calendar.MONTH],
                publishDateViewModel.sharedDate[Calendar.DAY_OF_MONTH],
            )

        // Don't allow selection of dates in the past
        datePickerDialog.datePicker.minDate = System.currentTimeMillis() - 1000

        // The upper limit comes from a fresh Calendar passed through addDays(30), so it moves with
        // the current time on each opening.
        datePickerDialog.datePicker.maxDate = Calendar.getInstance().addDays(30).timeInMillis

        datePickerDialog.show()
    }

    private fun onDatePicked(
        view: DatePicker,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int,
    ) {
        // A fresh Calendar keeps the current time of day, and only the date fields are replaced.
        // The month is zero-based, so picking March arrives as monthOfYear 2. No request is sent
        // here; only the stored date changes.
        with(Calendar.getInstance()) {
            set(year, monthOfYear, dayOfMonth)
            publishDateViewModel.sharedDate = this
        }

        binding.rowView.bindConfig(buildDateSection())
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory =
        AssessmentShareViewModelFactory(
            employeeId = args.assessmentInfo.employeeId.orEmpty(),
            employeeFirstName = args.assessmentInfo.employeeFirstName,
            reviewPeriodId = args.assessmentInfo.reviewPeriodId.orEmpty(),
        )

    /**
     * On SUCCESS the overview is told only when isShared is non-null, and the modal is popped
     * either way. Any other status takes no action, so the modal stays open.
     */
    private fun handleResult(result: ApiResult<Unit>) {
        when (result.status) {
            OutcomeState.SUCCESS -> {
                publishDateViewModel.isShared?.let {
                    assessmentViewModel.shareLiveData.postValue(ConsumableEvent(it))
                }
                findNavController().popBackStack()
            }
            OutcomeState.ERROR -> {
                val message = getString(R.string.some_error)
                showErrorDialog(message)
            }
        }
    }

    /**
     * These function references are created when the fragment is constructed, so they already
     * exist when showButtons reads them in onViewCreated.
     */
    private val onUnsetDate = ::clearPublishDate

    private val onSetDate = ::setPublishDateToday

    private val resultObserver =
        Observer<ApiResult<Unit>> {
            handleResult(it)
        }
}
