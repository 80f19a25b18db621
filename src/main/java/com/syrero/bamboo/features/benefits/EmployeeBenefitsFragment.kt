/*
 * Shows the employee's benefits list: the view model's benefits LiveData feeds bindBenefits, which
 * builds an adapter whose plan clicks open the plan link in an external viewer. An id passed to
 * newInstance is stored in the arguments, copied into the view model's selectedBenefitId on
 * restore with saved state taking priority, and written back when state is saved. A Firebase
 * Performance trace times the load from attach until a list is bound, and refresh requests go
 * straight to the view model.
 */
package com.syrero.bamboo.features.benefits

import accessibility.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.benefits.BenefitsListItem
import app.benefits.BenefitsAdapter
import app.benefits.BenefitsViewModel
import app.common.ui.EmptyStateConfig
import app.util.viewBinding
import com.syrero.bamboo.R
import com.syrero.bamboo.databinding.EmployeeBenefitsFragmentBinding
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

class EmployeeBenefitsFragment : BaseFragment() {

    companion object {

        /**
         * The id goes under the same key that restoreState and onSaveInstanceState read and write;
         * a null id is stored as null.
         */
        fun newInstance(employeeId: String?): EmployeeBenefitsFragment {
            return EmployeeBenefitsFragment().apply {
                val bundle = Bundle()
                bundle.putString("employeeIdKey", employeeId)
                arguments = bundle
            }
        }
    }

    private val binding: EmployeeBenefitsFragmentBinding by viewBinding { EmployeeBenefitsFragmentBinding.bind(requireView()) }

    /**
     * Created with the fragment instance; started in onAttach and stopped in bindBenefits, which
     * runs on every emitted list.
     */
    private val loadTrace: Trace = FirebasePerformance.getInstance()
            .newTrace("screen_benefits_tab_load")

    private val benefitsObserver = Observer<List<BenefitsListItem>> { bindBenefits(it) }

    override fun getViewModel(): BaseViewModel? = viewModel

    /**
     * Each read asks a ViewModelProvider scoped to this fragment, which hands back the stored
     * instance after the first creation, so all callers share one view model.
     */
    private val viewModel: BenefitsViewModel
        get() = ViewModelProvider(this).get(BenefitsViewModel::class.java)

    // Lifecycle methods

    override fun onAttach(context: Context) {
        super.onAttach(context)

        loadTrace.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = createContentView(R.layout.employee_benefits_fragment, inflater, container)

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)

        // Saved state wins over arguments: after recreation the value written in
        // onSaveInstanceState is used, the argument only on a fresh start, and null when both are
        // absent.
        viewModel.selectedBenefitId = savedInstanceState?.getString("employeeIdKey")
                ?: arguments?.getString("employeeIdKey")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString("employeeIdKey", viewModel.selectedBenefitId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts loading as soon as the view exists; the data arrives through benefitsObserver.
        refreshAction()
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        viewModel.benefits.observe(viewLifecycleOwner, benefitsObserver)
    }

    // Private helpers

    private fun bindBenefits(benefits: List<BenefitsListItem>) {

        // A new adapter is built for every emitted list instead of updating the current one, so
        // the click handler is attached again each time.
        val adapter = BenefitsAdapter(benefits)
        adapter.onPlanClick = { openBenefitLink(it) }

        binding.recyclerView.adapter = adapter
        loadTrace.stop()
    }

    private fun openBenefitLink(link: String?) {

        // A null link does nothing: no analytics event is sent and no activity is started.
        link?.let {
            var finalLink = it
            if (!it.startsWith("http")) {
                finalLink = "http://$it"
            }

            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(finalLink))

            AnalyticsTracker.trackEvent("Visit Benefit Link")

            startActivity(intent)
        }
    }

    override val emptyStateConfig: EmptyStateConfig?
        get() = EmptyStateConfig(context?.getString(R.string.NoBenefits), null, R.drawable.ic_heart)

    override fun getPrimarySwipeRefresh(): SwipeRefreshLayout {
        return binding.refreshLayout
    }

    override fun refresh(force: Boolean) {
        viewModel.refresh(force)
    }
}
