/*
 * Hosts the filter and sort tabs in a ViewPager with a TabLayout, using the filter type and data
 * id from the navigation arguments. The toolbar is set to a title and navigation icon, and its
 * back action tells the shared view model to apply before leaving.
 */
package com.syrero.hiring_library.filtersAndSorts

import activity.title2
import activity.setTitle2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.filters.FilterSortViewModel
import app.filters.FiltersAndSortsFragmentArgs
import app.util.getDrawable
import app.util.viewBinding
import com.syrero.bamboodata.baseClasses.BaseFragment
import app.ui.binding.FiltersAndSortsFragmentBinding
import accessibility.ConsumableEvent
import activity.mainActivity
import hiring.AppStrings
import hiring.IconRes
import hiring.LayoutIds

class FiltersAndSortsFragment : BaseFragment() {
    private val args: FiltersAndSortsFragmentArgs by navArgs()
    private val binding by viewBinding { FiltersAndSortsFragmentBinding.bind(requireView()) }
    /**
     * The view model is scoped to the parent fragment, so the apply event reaches whatever
     * observes it there.
     */
    private val viewModel: FilterSortViewModel by viewModels({
        requireParentFragment()
    })

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
        inflater.inflate(LayoutIds.filtersAndSortsFragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupPager()
    }

    private fun setupPager() {
        // The child fragment manager is used, so the tab fragments are nested inside this
        // fragment.
        binding.pager.setAdapter(FilterPagerAdapter(
            childFragmentManager,
            args.filterSortType,
            args.dataId))
        // The tabs take their titles from the adapter's getPageTitle.
        binding.tabLayout.setupWithViewPager(binding.pager)
    }

    private fun setupToolbar() {
        mainActivity?.title2 = getString(AppStrings.filtersAndSortsTitle)
        mainActivity?.toolbar?.mainToolbar?.setNavigationIcon(this.getDrawable(IconRes.navigationIcon))

        mainActivity?.setPrimaryBackListener {
            // The apply event is sent on the shared view model before navigation leaves this
            // screen.
            viewModel.applyEvents.postValue(ConsumableEvent(Unit))
            findNavController().popBackStack()
        }
    }
}
