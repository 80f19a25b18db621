/*
 * Startup screen that watches the activity-scoped startup state and leaves once it settles. Ready
 * navigates to the host MainActivity's layoutResId, and LoggedOut navigates to that activity's
 * pending notification, if there is one. Any other state keeps the screen showing. Back finishes
 * the whole activity instead of popping.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication.loginViews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.startup.StartupActivityViewModel
import app.util.setStatusBarColor
import com.syrero.bamboodata.R
import com.syrero.bamboodata.baseClasses.ModalWithToolbarFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.startup.StartupState
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity

class StartupFragment : ModalWithToolbarFragment() {
    /**
     * The view model is scoped to the activity, so this fragment sees the same startup state as
     * its host.
     */
    private val viewModel by viewModels<StartupActivityViewModel>({ requireActivity() })
    private val startupStateObserver = Observer<StartupState> {
        when (it) {
            StartupState.Ready -> {
                navigateToMainLayout()
            }
            StartupState.LoggedOut -> {
                navigateToPendingNotification()
            }
            else -> {
            }
        }
    }

    private fun navigateToPendingNotification() {
        // If the host is not a MainActivity or has no pending notification, nothing navigates and
        // the screen stays.
        val possibleActivity = activity as? MainActivity
        possibleActivity?.pendingNotification?.let {
            findNavController().navigate(it)
        }
    }

    private fun navigateToMainLayout() {
        val possibleActivity = activity as? MainActivity
        possibleActivity?.let {
            // The activity's layoutResId is used directly as the navigation target id.
            findNavController().navigate(it.layoutResId)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Observed with the fragment's own lifecycle rather than the view's.
        viewModel.startupState.observe(this, startupStateObserver)
    }

    override fun navigateUp() {
        activity?.finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The background gets the company colour, and the status bar is set only after the content
        // view has been created.
        return createContentView(R.layout.startup_layout, inflater, container)?.apply {
            setBackgroundColor(CompanyController.getCompanyColor())
        }.also {
            activity?.setStatusBarColor()
        }
    }
}
