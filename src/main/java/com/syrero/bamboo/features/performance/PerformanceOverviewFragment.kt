/*
 * Shows an employee's performance summary as a scrollable Compose list of up to three rows (goals,
 * assessments and feedback), each shown only when its part of the view model's overview is
 * non-null. The employee id and first name travel as fragment arguments set by newInstance and are
 * handed to the view model in onViewCreated, followed by a non-forced load. Tapping a row builds a
 * PerformanceDirections action from the view model's employee data. Forced reloads come from
 * pull-to-refresh and from refresh events observed through attachLifecycle.
 */
package com.syrero.bamboo.features.performance

import accessibility.ConsumableEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.fragment.app.viewModels
import app.performance.PerformanceOverviewViewModel
import app.util.formatMonthDayYear
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.performance.PerformanceGroupType
import com.syrero.android.models.performance.PerformanceOverview
import com.syrero.android.models.performance.assessments.AssessmentInfo
import com.syrero.bamboodata.models.performance.feedback.FeedbackInfo
import com.syrero.bamboodata.stores.FeatureToggle
import compose.basicviews.loadView as BambooBaseLoadView
import rows.compose.ListItem
import theme2.Dimens
import ui.row.LeftConfig
import ui.row.MiddleConfig

class PerformanceOverviewFragment : BaseFragment() {
  private var topContainer: ViewGroup? = null
  private var bottomContainer: ViewGroup? = null
  /**
   * Scoped to this page: the profile's pager creates it, so no performance graph is on the back
   * stack.
   */
  private val viewModel: PerformanceOverviewViewModel by viewModels()

  @Composable
  private fun PerformanceOverviewView() {
    // The scroll modifier goes on the whole load view, so the column inside it has no scroll state
    // of its own.
    val modifier = Modifier.fillMaxSize().verticalScroll(
      state = rememberScrollState(),
    )

    BambooBaseLoadView(
      modifier = modifier,
      viewModel = viewModel,
      onRefresh = { refresh(true) },
    ) {
      // collectAsState recomposes this content each time the overview emits; while it is null the
      // column stays empty.
      val overview = viewModel.overview.collectAsState()

      Column(
        modifier = Modifier.padding(vertical = Dimens.mediumSpacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        overview.value?.let { data ->
          if (data.goals != null) {
            ListItem(
              leftConfig = LeftConfig.WrappedIconCompose(
                iconResId = R.drawable.ic_crosshairs,
              ),
              middleConfig = MiddleConfig.NameAndDescriptionCompose(
                name = stringResource(R.string.goals),
                description = getDescription(PerformanceGroupType.GOALS, data),
              ),
              onClick = ::navigateToGoals,
            )
          }

          // The reviewPeriodId may be null, in which case tapping this row navigates nowhere.
          data.assessments?.let { assessment ->
            ListItem(
              leftConfig = LeftConfig.WrappedIconCompose(
                iconResId = R.drawable.ic_preview_file,
              ),
              middleConfig = MiddleConfig.NameAndDescriptionCompose(
                name = stringResource(R.string.assessments),
                description = getDescription(PerformanceGroupType.ASSESSMENTS, data),
              ),
              onClick = { navigateToAssessment(assessment.reviewPeriodId) },
            )
          }

          if (data.feedback != null) {
            ListItem(
              leftConfig = LeftConfig.WrappedIconCompose(
                iconResId = R.drawable.ic_wrapped_feedback_icon,
              ),
              middleConfig = MiddleConfig.NameAndDescriptionCompose(
                name = stringResource(R.string.feedback),
                description = getDescription(PerformanceGroupType.FEEDBACK, data),
              ),
              onClick = ::navigateToFeedback,
            )
          }
        }
      }
    }
  }

  @Composable
  private fun getDescription(type: PerformanceGroupType, data: PerformanceOverview): String? {
    return when (type) {
      PerformanceGroupType.GOALS -> {
        data.goals?.goalCount?.let {
          // The count is converted to Int and then to text before it is formatted into the
          // resource.
          stringResource(R.string.plural_goals, it.toInt().toString())
        }
      }

      PerformanceGroupType.ASSESSMENTS -> {
        data.assessments?.reviewPeriodEndDate?.let {
          stringResource(R.string.performance_due_date, it.formatMonthDayYear())
        }
      }

      PerformanceGroupType.FEEDBACK -> {
        // Any positive count, such as 2, is passed as an Int argument to the unread string.
        data.feedback?.unreadCount?.toInt()?.let {
          if (it > 0) {
            stringResource(id = R.string.unread, it)
          } else {
            null
          }
        }
      }
    }
  }

  private fun navigateToAssessment(reviewPeriodId: String?) {
    // Without a review period there is no assessment to open, so the tap is ignored.
    if (reviewPeriodId != null) {
      val assessmentInfo = AssessmentInfo.createEmployeeAssessment(
        viewModel.employeeId,
        viewModel.firstName,
        reviewPeriodId,
      )
      findNavController().navigate(
        PerformanceDirections.Actions.toAssessment(assessmentInfo),
      )
    }
  }

  private fun navigateToFeedback() {
    val feedbackInfo = FeedbackInfo(
      viewModel.employeeId,
      viewModel.firstName,
    )
    findNavController().navigate(
      PerformanceDirections.Actions.toFeedback(feedbackInfo),
    )
  }

  private fun navigateToGoals() {
    // The GoalsMDS feature toggle decides at tap time whether the current or the legacy goals
    // destination opens; both receive only the employee id.
    val direction =
      if (FeatureToggle.GoalsMDS.isEnabled()) {
        PerformanceDirections.Actions.toGoals(
          employeeId = viewModel.employeeId,
        )
      } else {
        PerformanceDirections.Actions.toLegacyGoals(
          employeeId = viewModel.employeeId,
        )
      }
    findNavController().navigate(
      direction,
    )
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // The whole page is Compose hosted in a plain ComposeView, so no layout is inflated here.
    return ComposeView(requireContext()).apply {
      setContent {
        PerformanceOverviewView()
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // These keys must match the ones newInstance writes; missing arguments become null and are
    // passed to setEmployee unchanged.
    val employeeId = arguments?.getString("employeeId")
    val employeeFirstName = arguments?.getString("employeeFirstName")
    viewModel.setEmployee(employeeId, employeeFirstName)

    // The employee must be set before this first load, which runs again each time the view is
    // recreated.
    refresh(false)
  }

  companion object Factory {
    /**
     * Either value may be null; both are stored under the keys that onViewCreated reads back.
     */
    fun newInstance(employeeId: String?, employeeFirstName: String?): PerformanceOverviewFragment {
      val fragment = PerformanceOverviewFragment()
      val args = Bundle().apply {
        putString("employeeId", employeeId)
        putString("employeeFirstName", employeeFirstName)
      }
      fragment.arguments = args
      return fragment
    }
  }

  // region BaseFragment State

  override fun getBaseViewModel(): BaseViewModel = viewModel

  override fun getBottomContainer(): ViewGroup? = bottomContainer

  override fun getContentContainer(): ViewGroup? = topContainer

  override fun refresh(force: Boolean) {
    // The base class handles its own refresh first, and then the view model reloads with the same
    // force flag.
    super.refresh(force)
    viewModel.refreshAction(force)
  }

  // region -- LifeCycle --

  // Forces a reload whenever an unconsumed refresh event arrives
  private val refreshObserver: Observer<ConsumableEvent<Unit>> =
    Observer { it.consume()?.let { refresh(force = true) } }

  /**
   * Observing with the view lifecycle owner stops delivery when the view is destroyed, and the
   * observer is registered again for each new view.
   */
  override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
    super.attachLifecycle(viewLifecycleOwner)
    viewModel.refreshEvent.observe(viewLifecycleOwner, refreshObserver)
  }

// endregion
}
//endregion
