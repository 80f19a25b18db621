/*
 * Lists the available goal filters and lets the user pick one. The filters and current selection
 * come from the GoalsViewModel shared with the goals navigation graph. A tap writes the choice
 * into that view model and moves the adapter's highlight, so the goals screen can read the new
 * filter when the user returns.
 */
package com.syrero.bamboo.features.performance.goals.v1

import activity.getMainActivity
import accessibility.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.syrero.bamboo.R
import com.syrero.bamboo.databinding.GoalFilterFragmentV1Binding
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.performance.goals.GoalsInfo
import app.util.viewBinding
import app.goals2.GoalFilterAdapter
import app.goals2.GoalsViewModel

class GoalFilterFragmentV1 : BaseFragment() {
    private val binding by viewBinding { GoalFilterFragmentV1Binding.bind(requireView()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.goal_filter_fragment_v1, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getMainActivity()?.setToolbarTitle(getString(R.string.filter_goals))

        val info = viewModel.goalsInfo
        // Missing goals info yields an empty list and no selection.
        val filters = info?.filters ?: emptyList()
        val selectedFilter = info?.selectedFilter

        GoalFilterAdapter(filters, selectedFilter).apply {
            // The click handler passes the info captured at view creation, not a fresh read from
            // the view model.
            onFilterClick = {
                onFilterSelected(this, info, it)
            }
            binding.list.adapter = this
        }
    }

    private fun onFilterSelected(adapter: GoalFilterAdapter, info: GoalsInfo?, filter: String?) {
        AnalyticsTracker.trackEvent("Goal Filter Changed")

        viewModel.selectedFilter = filter
        // A null filter writes null to the view model but leaves the highlight on the info's
        // original selection.
        adapter.selectedFilter = filter ?: info?.selectedFilter
        adapter.notifyDataSetChanged()
    }

    override fun getBaseViewModel(): BaseViewModel {
        return viewModel
    }

    private val viewModel: GoalsViewModel
        get() {
            val navController = findNavController()
            // Shares the GoalsViewModel of the goals_nav_graph entry, so the goals screen sees
            // the chosen filter. This throws when that entry is not on the back stack.
            val backStackEntry = navController.getBackStackEntry(R.id.goals_nav_graph)
            return ViewModelProvider(backStackEntry)[GoalsViewModel::class.java]
        }

    /**
     * Fires once per fragment instance at construction, not on each view creation.
     */
    init {
        AnalyticsTracker.trackScreen("screen_Filter_Goals")
    }
}
