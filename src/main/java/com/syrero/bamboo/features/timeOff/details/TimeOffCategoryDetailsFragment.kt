/*
 * Shows one time-off category for one employee: a balance header with a request or record button,
 * upcoming and history sections, the policy text and a Compose balances panel. The employee and
 * category ids in the nav arguments build the view model through its factory. onViewCreated turns
 * on the refresh spinner and starts the load, and attachLifecycle subscribes the details LiveData
 * to showDetails. Each emission rebinds every section and stores the history count and category id
 * that the category history navigation reads later. A base-class refresh asks the view model
 * again, and onStart sets the title from a feature toggle.
 */
package com.syrero.bamboo.features.timeOff.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrero.bamboo.R
import com.syrero.bamboo.features.timeOff.timeOffFragment.views.TimeOffSectionView
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.timeOff.TimeOffCategory
import com.syrero.android.models.timeOff.TimeOffCategoryDetails
import com.syrero.android.models.timeOff.TimeOffPolicy
import com.syrero.bamboodata.stores.FeatureToggle
import app.ui.binding.ComposeSectionBinding
import activity.mainActivity
import app.timeoff.iconResource
import app.navigation.NavDirections
import app.navigation.NavGraphDirections
import ui.row.LeftConfig
import ui.row.RightConfig
import app.timeoff.sections.TimeOffDetailSectionConfig
import app.timeoff2.categoryBalances
import app.timeoff2.TimeOffCategoryDetailsFragmentArgs
import app.timeoff2.TimeOffCategoryDetailsViewModel
import app.timeoff2.TimeOffCategoryDetailsViewModelFactory
import app.util.viewBinding
import widgets.DividerViews
import widgets.HeaderViewConfig
import widgets.bind

class TimeOffCategoryDetailsFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so each category details screen gets its own view model, which
     * outlives this view. The factory runs lazily on first access, which reads
     * navArgs.
     */
    private val viewModel: TimeOffCategoryDetailsViewModel by viewModels {
        createViewModelFactory()
    }

    /**
     * Reads requireView, so it may only be touched while the fragment has a view, between
     * onViewCreated and view destruction.
     */
    private val binding by viewBinding { ComposeSectionBinding.bind(requireView()) }

    private val navArgs: TimeOffCategoryDetailsFragmentArgs by navArgs()

    /**
     * Held as a field, so the same observer instance is handed to observe each time a new view
     * lifecycle attaches.
     */
    private val observer: Observer<TimeOffCategoryDetails?> = Observer {
        showDetails(it)
    }

    /**
     * Both are set only by a successful load in showDetails and stay null until then; a later
     * failed load leaves the previous values in place.
     */
    private var totalHistoryRequestsCount: Int? = null
    private var categoryId: String? = null

    /**
     * Upcoming and history item clicks both open the same request screen, with the view model's
     * employee id and the tapped request id.
     */
    private val onUpcomingItemClick = { id: String ->
        navigateToUpcoming(id)
    }

    private val onHistoryItemClick = { id: String ->
        navigateToHistory(id)
    }

    /**
     * Used as the history section's see-all listener; it opens the category history screen.
     */
    private val onAddClick = {
        navigateToRequest()
    }

    /**
     * A non-null result shows and rebinds the content, while null hides the scroll view and shows
     * the load error; both paths stop the spinner and call finishLoading.
     */
    private fun showDetails(details: TimeOffCategoryDetails?) {
        if (details != null) {
            binding.scrollView.visibility = View.VISIBLE
            bindCategory(details.category)

            bindUpcomingSection(details)
            bindHistorySection(details)
            bindPolicy(details.category.name, details.policySummary)
            // Only calculable == true shows the balances panel; false or null hide it.
            binding.composeView.visibility = if (details.category.calculable == true) View.VISIBLE else View.GONE
            totalHistoryRequestsCount = details.totalHistoryRequestsCount
            categoryId = details.category.id
            binding.refreshLayout.isRefreshing = false
        } else {
            binding.scrollView.visibility = View.GONE
            showMessage(getString(R.string.timeoff_category_details_load_error))
            binding.refreshLayout.isRefreshing = false
        }
        finishLoading()
    }

    /**
     * Binds the Detail Category to the view
     */
    private fun bindCategory(category: TimeOffCategory) {
        binding.iconView.setConfig(LeftConfig.WrappedIcon(category.icon.iconResource()))
        binding.titleText.text = category.name
        binding.subtitleText.text = buildAvailableText(category)

        // canRequest wins over canRecord, and only an explicit true counts; for example,
        // canRequest = null with canRecord = true gives the record label, and both null hides the
        // button.
        if (category.canRequest == true) {
            showRequestButton(requireContext().getString(R.string.timeoff_name_request))
        } else if (category.canRecord == true) {
            showRequestButton(requireContext().getString(R.string.timeoff_name_record))
        } else {
            binding.actionButton.visibility = View.GONE
        }
    }

    /**
     * Only accruing and manual policies get a subtitle; for example, displayAmount 12.5 with unit
     * HOURS gives "12.5 hours available", and other policy types return null, which leaves the
     * subtitle empty.
     */
    private fun buildAvailableText(category: TimeOffCategory): String? {
        if (category.policyType == TimeOffPolicy.ACCRUING || category.policyType == TimeOffPolicy.MANUAL) {
            val units = category.unit?.name?.lowercase() ?: ""
            return "${category.displayAmount} $units available"
        } else {
            return null
        }
    }

    /**
     * Binds the Detail History to the view
     */
    private fun bindHistorySection(categoryDetails: TimeOffCategoryDetails) {
        // Clearing first keeps repeated emissions or refreshes from stacking duplicate sections.
        binding.listLayout.removeAllViews()

        val upcomingConfig = HeaderViewConfig(
            title = getString(R.string.headerview_history_header),
            iconResId = R.drawable.ic_clock,
        )

        val sectionView = TimeOffSectionView(requireContext())
        sectionView.bindDetailConfig(
            TimeOffDetailSectionConfig(
                headerViewConfig = upcomingConfig,
                sectionType = "History",
                details = categoryDetails,
                itemListener = onHistoryItemClick,
                seeAllListener = onAddClick
            )
        )
        binding.listLayout.addView(sectionView)
        // Each section is followed by its own divider inside the same container.
        binding.listLayout.addView(createDividerView())
    }

    /**
     * Binds the Detail Policy to the view
     */
    private fun bindPolicy(categoryName: String, policy: String?) {
        // A null policy hides both the header and the text; otherwise the header title includes
        // the category name.
        policy?.let {
            binding.headerView.bind(
                HeaderViewConfig(
                    title = requireContext().getString(R.string.timeoff_details_policy_header, categoryName),
                    iconResId = R.drawable.ic_policy,
                )
            )

            binding.emptyText.text = it
            binding.headerView.visibility = View.VISIBLE
            binding.emptyText.visibility = View.VISIBLE
        } ?: run {
            binding.headerView.visibility = View.GONE
            binding.emptyText.visibility = View.GONE
        }
    }

    /**
     * Binds the Upcoming Detail to the view
     */
    private fun bindUpcomingSection(categoryDetails: TimeOffCategoryDetails) {
        // Cleared for the same reason as the history container, since showDetails runs on every
        // emission.
        binding.detailsLayout.removeAllViews()

        val upcomingConfig = HeaderViewConfig(
            title = getString(R.string.headerview_upcoming_header),
            iconResId = R.drawable.ic_calendar,
        )

        val sectionView = TimeOffSectionView(requireContext())
        // Unlike the history section, this one gets no see-all listener.
        sectionView.bindDetailConfig(
            TimeOffDetailSectionConfig(
                headerViewConfig = upcomingConfig,
                sectionType = "Upcoming",
                details = categoryDetails,
                itemListener = onUpcomingItemClick,
                seeAllListener = null
            )
        )
        binding.detailsLayout.addView(sectionView)
        binding.detailsLayout.addView(createDividerView())
    }

    /**
     * Runs from onStart, so the toggle is checked again each time the fragment starts; when it is
     * off, the title uses the category name from the nav arguments rather than the loaded data.
     */
    private fun updateTitle() {
        if (FeatureToggle.EmployeeOfRecord.isEnabled()) {
            mainActivity?.setTitle(getString(R.string.timeoff_category_breakdown_title_balances))
        } else {
            mainActivity?.setTitle(getString(R.string.title_time_off_categories_details, navArgs.categoryName))
        }
    }

    private fun createDividerView(): View {
        return DividerViews.createView(
            requireContext(),
            requireContext().getColor(R.color.brand_bg_breadcrumb),
            0,
            12,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createContentView(R.layout.fragment_time_off_category_details, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spinner stays on until showDetails handles the first result, whether success or
        // failure.
        binding.refreshLayout.isRefreshing = true
        viewModel.loadDetails()
    }

    override fun refresh(force: Boolean) {
        super.refresh(force)
        // The new result arrives through the same details observer, which also stops the spinner.
        viewModel.refresh()
    }

    override fun onStart() {
        super.onStart()
        updateTitle()
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Tied to the view lifecycle, so the subscription ends with the view while the fragment's
        // view model stays alive.
        viewModel.details.observe(viewLifecycleOwner, observer)

        // Disposes the composition together with the view tree, which matches the view-scoped
        // details subscription.
        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        binding.composeView.setContent {
            val balances by viewModel.getAllBalances().observeAsState()
            // Draws the balances only when the list is non-empty; null or empty balances render
            // nothing, and the panel's visibility is still set separately in showDetails.
            if (balances != null && balances?.balances?.isNotEmpty() == true) {
                categoryBalances(balances!!)
            }
        }
    }

    /**
     * Hands the refresh layout and view model to BaseFragment.
     */
    override fun getSecondarySwipeRefresh(): SwipeRefreshLayout {
        return binding.refreshLayout
    }

    override fun getBaseViewModel(): BaseViewModel {
        return viewModel
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // Employee and category ids come from the nav arguments, so the view model is fixed to
        // that pair for this fragment's lifetime.
        return TimeOffCategoryDetailsViewModelFactory(navArgs.employeeId, navArgs.categoryId)
    }

    /**
     * The button goes to the same new-request screen whether it is labelled request or record.
     */
    private fun showRequestButton(buttonTitle: String) {
        binding.actionButton.bindConfig(
            RightConfig.ButtonConfig(buttonTitle) { navigateToNewRequest() }
        )
        binding.actionButton.setButtonIcon(R.drawable.ic_next)
    }

    private fun navigateToNewRequest() {
        // Uses the employee and category ids from the nav arguments, not the loaded category.
        findNavController().navigate(
            NavGraphDirections.createTimeOffRequest(navArgs.employeeId, true, null, navArgs.categoryId, null)
        )
    }

    private fun navigateToHistory(requestId: String) {
        // The employee id comes from the view model here, while the new-request path reads it from
        // the nav arguments.
        val action = NavDirections.timeOffRequestAction(viewModel.employeeId, requestId, false)
        findNavController().navigate(action)
    }

    private fun navigateToUpcoming(requestId: String) {
        val action = NavDirections.timeOffRequestAction(viewModel.employeeId, requestId, false)
        findNavController().navigate(action)
    }

    private fun navigateToRequest() {
        // Reads the values saved by the last successful load; before one arrives, they fall back
        // to an empty category id and a count of 0.
        val directions = TimeOffDirections.actionToCategoryHistory(
            categoryId = categoryId ?: "",
            employeeId = viewModel.employeeId,
            historyCount = totalHistoryRequestsCount ?: 0,
        )

        findNavController().navigate(directions)
    }
}
