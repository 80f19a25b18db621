/*
 * Shows the amount breakdown of one time off request as a list. The request arrives through
 * navigation args and is passed to the view model factory. The fragment observes the view model's
 * breakdown data and hands it to a TimeOffBreakdownAdapter. The toolbar title is chosen from the
 * request's unit, and the list's layout manager is set in onViewCreated.
 */
package com.syrero.bamboo.features.timeOff.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import activity.getMainActivity
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.models.timeOff.TimeOffUnit
import app.ui.binding.TimeOffDetailsAmountBreakdownBinding
import app.data.state.LoadState
import app.data.state.Resource2
import app.timeoff2.AmountBreakdownData
import app.timeoff2.AmountBreakdownFragmentArgs
import app.timeoff2.AmountBreakdownViewModel
import app.timeoff2.AmountBreakdownViewModelFactory
import app.timeoff2.TimeOffBreakdownAdapter
import app.util.observeSafely
import app.util.viewBinding

class AmountBreakdownFragment : BaseFragment() {

    private val args: AmountBreakdownFragmentArgs by navArgs()

    /**
     * Scoped to this fragment, so each opened breakdown is created from its own request args.
     */
    private val viewModel: AmountBreakdownViewModel by viewModels {
        AmountBreakdownViewModelFactory(args.timeOffRequest)
    }

    /**
     * The binding is created from requireView(), so it can only be read once onCreateView has
     * returned a view.
     */
    private val binding: TimeOffDetailsAmountBreakdownBinding by viewBinding {
        TimeOffDetailsAmountBreakdownBinding.bind(requireView())
    }

    // Shows the breakdown once loaded, or an error dialog if loading failed
    private val amountBreakdownObserver = Observer<Resource2<AmountBreakdownData>> {
        // A null resource, or any state other than SUCCESS or ERROR, falls to the empty branch; a
        // SUCCESS whose data is null also leaves the list unchanged.
        when (it?.status) {
            LoadState.SUCCESS -> {
                it.data?.let {
                    // A new adapter is built on every successful emission and replaces the
                    // previous one, pairing the request from the args with the loaded breakdown.
                    binding.recyclerView.adapter = TimeOffBreakdownAdapter(args.timeOffRequest, it)
                }
            }
            LoadState.ERROR -> showDialog(getText(R.string.V2_ERROR))
            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = createContentView(R.layout.time_off_details_amount_breakdown, inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An amount in HOURS gets the hours title; any other unit gets the days title.
        val title = getString(
            if (args.timeOffRequest.amount.unit == TimeOffUnit.HOURS) R.string.breakdown_card_hours_title
            else R.string.breakdown_card_days_title
        )
        getMainActivity(this)?.setToolbarTitle(title)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.getAmountBreakdownData().observeSafely(this, amountBreakdownObserver)
    }
}
