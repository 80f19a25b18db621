/*
 * Base fragment for a single filter or sort list. It shows a loader, a title, a reset button and a
 * RecyclerView of options. Subclasses override onDataReady to attach the exposed observers to
 * their data, reset to react to the reset button, and getFragmentTitle to label the list. Both
 * observers hide the loader, redraw the list and decide whether the reset button is shown. A
 * performance trace started in onAttach stops only after each observer has reported one success,
 * tracked with two flags held in the companion object.
 */
package com.syrero.hiring_library.filtersAndSorts

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.state.LoadState
import app.data.state.Resource2
import app.filters.FilterDisplayList
import app.util.viewBinding
import com.syrero.bamboodata.controllers.CompanyController
import app.ui.binding.FilterFragmentBinding
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance
import app.listitems.FilterGroupItem
import filterlist.FilterListAdapter
import app.listitems.FilterListItem
import hiring.AppStrings
import hiring.LayoutIds

open class FilterSortFragment : Fragment() {
    /**
     * This flag gates the reset button in both observers. It can come from arguments, from saved
     * state or from setCanShowResetButton.
     */
    private var canShowResetButton = true
    /**
     * The binding is built from requireView(), so it must only be touched while the fragment has a
     * view.
     */
    private val binding by viewBinding { FilterFragmentBinding.bind(requireView()) }
    private val loadTrace: Trace = Firebase.performance.newTrace("screen_filter_sort_load")
    private val optionsObserver = Observer<Resource2<List<FilterGroupItem>>> { result ->
        with(binding) {
            loader.setVisibility(View.GONE)

            when (result?.status) {
                null -> {}
                LoadState.SUCCESS -> {
                    // Missing data is treated as an empty list, so the list is cleared and the
                    // reset button is hidden.
                    val options = result.data ?: emptyList()
                    showOptions(options)
                    // The reset button needs exactly one selected option that is not the default
                    val selectedOption = options.singleOrNull { it.isSelected }
                    val selectionVisibility = selectedOption != null && !selectedOption.isDefault

                    resetButton.setVisibility(
                            if (canShowResetButton && selectionVisibility) View.VISIBLE else View.GONE)

                    // Whichever observer succeeds second stops the trace and clears both flags, so
                    // later successes do not stop it again.
                    optionsLoaded = true
                    if (filterInfoLoaded) {
                        loadTrace.stop()
                        optionsLoaded = false
                        filterInfoLoaded = false
                    }
                }
                LoadState.LOADING -> loader.setVisibility(View.VISIBLE)
                LoadState.ERROR -> {
                    view?.let {
                        Snackbar.make(it, getText(
                                AppStrings.loadErrorMessage), Snackbar.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    private val filterInfoObserver = Observer<Resource2<FilterDisplayList>> { result ->
        with(binding) {
            loader.setVisibility(View.GONE)

            when (result?.status) {
                null -> {}
                LoadState.SUCCESS -> {
                    val options = result.data
                    if (options != null) {
                        // Only FilterListItem entries are kept; other item types in displayItems
                        // are dropped before display.
                        val filteredList = options.displayItems
                                .filterIsInstance<FilterListItem>()

                        showOptions(filteredList)

                        resetButton.setVisibility(
                                if (canShowResetButton && !options.isDefaultSelected()
                        ) View.VISIBLE else View.GONE)
                    } else {
                        filterList.adapter = FilterListAdapter(emptyList<FilterListItem>())
                        resetButton.setVisibility(View.GONE)
                    }

                    filterInfoLoaded = true
                    if (optionsLoaded) {
                        loadTrace.stop()
                        optionsLoaded = false
                        filterInfoLoaded = false
                    }
                }
                LoadState.LOADING -> loader.setVisibility(View.VISIBLE)
                LoadState.ERROR -> {
                    view?.let {
                        Snackbar.make(it, getText(
                                AppStrings.loadErrorMessage), Snackbar.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    private fun showOptions(options: List<FilterListItem>) {
        // The layout manager state is saved before the adapter is replaced and restored
        // afterwards, so the list keeps its scroll position across reloads.
        val filterListState = binding.filterList.layoutManager?.onSaveInstanceState()
        binding.filterList.adapter = FilterListAdapter(options)
        binding.filterList.layoutManager?.onRestoreInstanceState(filterListState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        loadTrace.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getBoolean on non-null arguments always returns a value, so saved state is read only
        // when the fragment has no arguments.
        canShowResetButton  = arguments?.getBoolean("canShowResetButton", canShowResetButton) ?:
                  savedInstanceState?.getBoolean("canShowResetButton", canShowResetButton) ?: canShowResetButton
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
        inflater.inflate(LayoutIds.filterFragment, container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("canShowResetButton", canShowResetButton)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        if (getFragmentTitle().isBlank()) {
            binding.filterType.setVisibility(View.GONE)
        } else {
            binding.filterType.text = getFragmentTitle()
        }

        with (binding) {
            filterType.setTextColor(CompanyController.getCompanyColor())
            // The layout manager is set before the first adapter so that showOptions has state to
            // save.
            filterList.layoutManager = LinearLayoutManager(context)
            loader.setIndeterminateTintList(ColorStateList.valueOf(CompanyController.getCompanyColor()))
            loader.setVisibility(View.VISIBLE)
        }

        setupResetButton()

        binding.filterList.adapter = FilterListAdapter(emptyList<FilterListItem>())

        // onDataReady runs last, so subclasses subscribe only after the views, colours and empty
        // adapter are in place.
        onDataReady()
    }

    private fun setupResetButton() {
        with(binding) {
            resetButton.setTextColor(CompanyController.getCompanyColor())

            resetButton.setOnClickListener {
                reset()
            }
        }
    }

    /**
     * This is an empty hook called by the reset button; subclasses override it to do the reset.
     */
    open fun reset() {

    }

    protected open fun getFragmentTitle(): String {
        return ""
    }

    /**
     * A new value takes effect at the next observer callback and is kept across recreation through
     * onSaveInstanceState.
     */
    protected fun setCanShowResetButton(show: Boolean) {
        canShowResetButton = show
    }

    protected open fun onDataReady() {

    }

    protected fun getFilterInfoObserver() = filterInfoObserver

    protected fun getOptionsObserver(): Observer<Resource2<List<FilterGroupItem>>> = optionsObserver

    companion object {
        /**
         * These flags belong to the companion, so every FilterSortFragment instance in the process
         * shares them.
         */
        private var optionsLoaded = false
        private var filterInfoLoaded = false
    }
}
