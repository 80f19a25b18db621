/*
 * Shows an employee's performance overview as rows for goals, assessments and feedback, and each
 * row opens its own screen when tapped. initViewModel copies the arguments set by newInstance into
 * a page-scoped view model and starts a load. The view model's flags and counts then decide which
 * rows appear and what their subtitles say. Rows are rebuilt when the view is created and when the
 * view model's navigation event fires, and a refresh event reloads data through refresh. Both
 * events are observed against the view lifecycle and acted on only when consume() yields a value.
 */
package com.syrero.bamboo.features.performance.v1

import accessibility.ConsumableEvent
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.formatMonthDayYear
import app.util.viewBinding
import com.syrero.bamboo.R
import com.syrero.bamboo.databinding.PerformanceOverviewFragmentBinding
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.performance.PerformanceGroupType
import com.syrero.android.models.performance.assessments.AssessmentInfo
import com.syrero.bamboodata.models.performance.feedback.FeedbackInfo
import com.syrero.bamboodata.sharedUI.views.row.RowView
import performance.viewmodel.PerformanceOverviewViewModel
import ui.row.LeftConfig
import ui.row.MiddleConfig
import ui.row.RowModel

class PerformanceOverviewFragmentV1 : BaseFragment() {
    // Scoped to this page: the profile's pager creates it, so no performance graph is on the back stack.
    private val viewModel: PerformanceOverviewViewModel by viewModels()

    private val binding: PerformanceOverviewFragmentBinding by viewBinding {
        PerformanceOverviewFragmentBinding.bind(requireView())
    }
    /**
     * renderGroups runs only if consume() returns a value, so an event that yields nothing causes
     * no render.
     */
    private val groupsObserver = Observer<ConsumableEvent<Unit>> { event ->
        event.consume()?.let { renderGroups() }
    }

    private val refreshObserver = Observer<ConsumableEvent<Unit>> { event ->
        event.consume()?.let { refresh(true) }
    }

    override fun initViewModel() {
        super.initViewModel()
        // These keys match those written by newInstance. A missing argument leaves the view
        // model's current value in place instead of overwriting it with null.
        val employeeId = arguments?.getString("employeeId")
        val tabTitle = arguments?.getString("employeeFirstName")
        if (employeeId != null) {
            viewModel.employeeId = employeeId
        }
        if (tabTitle != null) {
            viewModel.tabTitle = tabTitle
        }
        // This non-forced load runs after the arguments are copied, so it uses this employee's ID.
        viewModel.refresh(false)
    }

    override fun getBaseViewModel(): BaseViewModel? = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.performance_overview_fragment, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Draws rows from whatever the view model holds right now. Rows are drawn again when
        // groupsObserver receives an event.
        renderGroups()
    }

    override fun refresh(force: Boolean) {
        super.refresh(force)
        // The force flag is forwarded, so the view model's reload runs after the base class's
        // refresh.
        viewModel.refresh(force)
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Observing with the view lifecycle owner ties delivery to the view, and LiveData stops
        // delivering once that owner is destroyed.
        viewModel.navigationEvents.observe(viewLifecycleOwner, groupsObserver)
        viewModel.getRefreshEvent().observe(viewLifecycleOwner, refreshObserver)
    }

    override fun refreshSwipeLayout(): SwipeRefreshLayout? = binding.refreshLayout

    override fun getContentContainer(): ViewGroup? = binding.root

    // Rebuilds one row per performance section the employee has access to.
    private fun renderGroups() {
        val context = getContext()
        // Without a context, nothing is rendered and the existing rows stay as they are.
        if (context != null) {
            // Clearing first keeps repeated renders from stacking duplicate rows. Rows are then
            // added in the fixed order goals, assessments, feedback, skipping any section whose
            // view model flag is false.
            binding.content.removeAllViews()
            if (viewModel.hasGoals) {
                val view = createGroupRow(PerformanceGroupType.GOALS, context)
                view?.setOnClickListener { onGoalsRowClicked(it) }
                binding.content.addView(view)
            }
            if (viewModel.hasAssessments) {
                val view = createGroupRow(PerformanceGroupType.ASSESSMENTS, context)
                view?.setOnClickListener { onAssessmentsRowClicked(it) }
                binding.content.addView(view)
            }
            if (viewModel.hasFeedback) {
                val view = createGroupRow(PerformanceGroupType.FEEDBACK, context)
                view?.setOnClickListener { onFeedbackRowClicked(it) }
                binding.content.addView(view)
            }
        }
    }

    private fun openGoalsList() {
        val directions: NavDirections = PerformanceNavDirections.toGoals(viewModel.employeeId)
        findNavController().navigate(directions)
    }

    private fun createGroupRow(
        groupType: PerformanceGroupType,
        context: Context,
    ): View? {
        val rowModel = buildRowModel(groupType)
        val rowView = RowView(context)
        rowView.bindConfig(rowModel)
        return rowView
    }

    /**
     * Only the left icon and the middle text are configured; the first and last RowModel arguments
     * are null.
     */
    private fun buildRowModel(groupType: PerformanceGroupType): RowModel =
        RowModel(
            null,
            LeftConfig.WrappedIcon(getGroupIconRes(groupType)),
            MiddleConfig.Standard(
                primary = getGroupTitle(groupType),
                secondary = buildSubtitle(groupType),
            ),
            null,
        )

    @DrawableRes
    private fun getGroupIconRes(groupType: PerformanceGroupType): Int {
        val res: Int =
            when (groupType) {
                PerformanceGroupType.GOALS -> R.drawable.ic_goal
                PerformanceGroupType.ASSESSMENTS -> R.drawable.ic_assessment
                PerformanceGroupType.FEEDBACK -> R.drawable.ic_feedback
            }
        return res
    }

    private fun getGroupTitle(groupType: PerformanceGroupType): String {
        val title: String =
            when (groupType) {
                PerformanceGroupType.GOALS -> getString(R.string.goal_title)
                PerformanceGroupType.ASSESSMENTS -> getString(R.string.assessment_title)
                PerformanceGroupType.FEEDBACK -> getString(R.string.feedback_title)
            }
        return title
    }

    private fun buildSubtitle(groupType: PerformanceGroupType): String? {
        val supportingText: String? =
            when (groupType) {
                // A null goalCount gives no subtitle. A goalCount of 4 is passed into the format
                // as the string "4".
                PerformanceGroupType.GOALS ->
                    viewModel.goalCount?.let {
                        getString(R.string.performance_goal_row_subtitle, it.toString())
                    }
                PerformanceGroupType.ASSESSMENTS ->
                    viewModel.reviewPeriodEndDate?.let {
                        getString(R.string.assessment_due_date, it.formatMonthDayYear())
                    }
                PerformanceGroupType.FEEDBACK ->
                    viewModel.unreadFeedbackCount?.let { count ->
                        if (count > 0) {
                            getString(R.string.performance_unread_feedback, count)
                        } else {
                            null
                        }
                    }
            }
        return supportingText
    }

    private fun onGoalsRowClicked(view: View) {
        openGoalsList()
    }

    private fun onAssessmentsRowClicked(view: View) {
        val directions: NavDirections =
            PerformanceNavDirections.toAssessment(
                AssessmentInfo.createEmployeeAssessment(
                    viewModel.employeeId,
                    viewModel.tabTitle,
                    viewModel.reviewPeriodId.orEmpty(),
                ),
            )
        findNavController().navigate(directions)
    }

    private fun onFeedbackRowClicked(view: View) {
        val directions: NavDirections =
            PerformanceNavDirections.toFeedback(
                FeedbackInfo(
                    viewModel.employeeId,
                    viewModel.tabTitle,
                ),
            )
        findNavController().navigate(directions)
    }

    companion object {
        /**
         * Either value may be null. putString stores the null, and initViewModel then skips it,
         * keeping the view model's existing value.
         */
        fun newInstance(
            employeeId: String?,
            employeeFirstName: String?,
        ): PerformanceOverviewFragmentV1 {
            val fragment = PerformanceOverviewFragmentV1()
            val args = Bundle()
            args.putString("employeeId", employeeId)
            args.putString("employeeFirstName", employeeFirstName)
            fragment.setArguments(args)
            return fragment
        }
    }
}
