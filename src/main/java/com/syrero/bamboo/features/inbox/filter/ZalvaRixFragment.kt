/*
 * Shows a Compose filter screen whose option and scope taps go straight to the shared view model,
 * and turns the main activity's toolbar into an Apply bar. Filters are initialized once the view
 * exists, and pressing Apply saves the selection and then pops back.
 */
package com.syrero.bamboo.features.inbox.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import activity.getMainActivity
import app.zalvarix.ZalvaRixFragmentViewModel
import com.syrero.bamboo.R
import com.syrero.bamboo.main.SyreRoMainActivity
import com.syrero.bamboodata.baseClasses.BaseFragment
import compose.basicviews.loadView
import inbox.filter.compose.ZalvaRixView

internal class ZalvaRixFragment : BaseFragment() {
    private val viewModel: ZalvaRixFragmentViewModel by viewModels<ZalvaRixFragmentViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = ComposeView(requireContext()).apply {
        setContent {
            val viewModel = viewModel
            // collectAsState recomposes ZalvaRixView each time the view model's state emits, so a
            // tap shows its new selection at once.
            val viewState by viewModel.state.collectAsState()
            loadView(
                viewModel = viewModel,
                onRefresh = {},
            ) {
                ZalvaRixView(
                    viewState,
                    onFilterSelected = { filterOption ->
                        viewModel.selectFilter(filterOption)
                    },
                    onFilterScopeSelected = { filterScope ->
                        viewModel.selectScope(filterScope)
                    }
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Toolbar icon, button label, title and listener are set in onStart, so they are applied
        // again whenever this screen becomes visible.
        getMainActivity()?.toolbar?.mainToolbar?.setNavigationIcon(R.drawable.ic_close)
        getMainActivity<SyreRoMainActivity>()?.setRightButtonDescription(getString(R.string.apply))
        getMainActivity()?.setNullableToolbarTitle(context?.getString(R.string.filter_text))
        getMainActivity()?.setPrimaryActionListener {
            // Saving runs before popBackStack so the selection is stored before this screen leaves
            // the back stack.
            viewModel.saveSelection()
            findNavController().popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.initializeFilters()
    }
}
