/*
 * Shows the company holidays pane for one employee. Navigation arguments supply the employee id
 * and an optional holiday list, which the factory passes to a HolidaysFragmentViewModel. That same
 * view model drives the Compose pane and is returned to BaseFragment through getBaseViewModel.
 */
package com.syrero.bamboo.features.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import activity.getMainActivity
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import app.home.CompanyHolidaysFragmentArgs
import app.home.CompanyHolidaysPane
import app.home.HolidaysFragmentViewModel
import app.home.HolidaysViewModelFactory

class CompanyHolidaysFragment : BaseFragment() {

    private val args: CompanyHolidaysFragmentArgs by navArgs()

    override fun getBaseViewModel(): BaseViewModel? {
        return viewModel
    }

    /**
     * The factory lambda runs on the first access to viewModel and reads args at that moment, so
     * the fragment's arguments must already be set. A null holiday list is passed on as null.
     */
    private val viewModel: HolidaysFragmentViewModel by viewModels {
        HolidaysViewModelFactory(
            args.employeeId,
            args.holidayList?.toList()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // In a frame: BaseFragment adds its loading indicator to the content view, and a
        // ComposeView takes no child views.
        return FrameLayout(requireContext()).apply { addView(ComposeView(requireContext()).apply {
            setContent {
                CompanyHolidaysPane(viewModel = viewModel) {
                    viewModel.loadHolidays(true)
                }
            }
        }) }
    }

    /**
     * Setting the title in onStart reapplies it each time the fragment starts again. If
     * getMainActivity returns null, the title stays as it was.
     */
    override fun onStart() {
        super.onStart()

        updateActivityTitle()
    }

    private fun updateActivityTitle() {
        getMainActivity(this)?.setToolbarTitle(this.getString(R.string.company_holidays))
    }

    override fun getContentContainer(): ViewGroup? {
        return null
    }
}
