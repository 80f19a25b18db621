/*
 * Shows a searchable country list and hands the picked country to a shared view model. Search
 * header callbacks push the text and search state into the search view model. Its visibleCountries
 * LiveData is observed to rebuild the list adapter. Picking a country records it and pops this
 * screen. The toolbar's back arrow navigates up without recording anything.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.syrero.bamboodata.R
import com.syrero.bamboodata.baseClasses.ModalWithToolbarFragment
import com.syrero.android.models.authentication.CountryPhoneCode
import selbetra.CountryCodeFragmentBinding
import app.mfa.CountryCodeAdapter
import app.mfa.CountryCodeFragmentArgs
import mfa.CountrySearchViewModel
import mfa.CountrySearchViewModelFactory
import app.mfa.SmsNumberViewModel
import app.mfa.SmsNumberViewModelFactory
import androidx.core.content.res.ResourcesCompat
import app.util.viewBinding

/**
 * Fragment for selecting a country code.
 */
class CountryCodeFragment : ModalWithToolbarFragment() {

    /**
     * Binds lazily to the already inflated view, so it may only be read once onCreateView has
     * returned a view, because requireView throws before that.
     */
    private val binding by viewBinding { bindView(this) }

    private val args by navArgs<CountryCodeFragmentArgs>()
    /**
     * Scoped to the sms_number_graph back stack entry, so other screens in that graph share this
     * instance. The factory and args.request are used only when no instance exists there yet.
     */
    private val smsNumberViewModel by navGraphViewModels<SmsNumberViewModel>(R.id.sms_number_graph) {
        SmsNumberViewModelFactory(args.request)
    }
    /**
     * Built from the countries passed in the navigation arguments. Because it is scoped to a
     * graph, its search text and state outlive this fragment's view.
     */
    private val searchViewModel by navGraphViewModels<CountrySearchViewModel>(R.id.choose_number_graph) {
        CountrySearchViewModelFactory(args.countries.toList())
    }

    private fun bindView(fragment: CountryCodeFragment) =
        CountryCodeFragmentBinding.bind(fragment.requireView())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.frag_country_code, container, false)

    override fun onStart() {
        super.onStart()
        setupToolbar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.searchHeader.onSearchTextChangedListener
        setupSearch()
    }

    /**
     * Runs on every onStart, so the icon, description and click listener are set again each time
     * the fragment starts.
     */
    private fun setupToolbar() {
        binding.toolbar.requestFocusFromTouch()
        binding.toolbar.navigationIcon =
            ResourcesCompat.getDrawable(requireContext().resources, R.drawable.ic_chevron_left_large, null)
        binding.toolbar.setNavigationContentDescription(getString(R.string.cc_back))

        binding.toolbar.setNavigationOnClickListener {
            onNavigationClick(this, it)
        }
    }

    private fun onNavigationClick(fragment: CountryCodeFragment, view: View) {
        fragment.navigateUp()
    }

    private val countriesObserver = Observer<List<CountryPhoneCode>> {
        showCountries(this, it)
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Because it is tied to the view lifecycle owner, LiveData drops this observer once the
        // view is destroyed.
        searchViewModel.visibleCountries.observe(viewLifecycleOwner, countriesObserver)
    }

    private fun showCountries(fragment: CountryCodeFragment, visibleCountries: List<CountryPhoneCode>) {
        // Each emission gets a new adapter, which replaces the whole list rather than updating it
        // in place.
        fragment.binding.countriesList.adapter = CountryCodeAdapter(visibleCountries) {
            onCountrySelected(fragment, it)
        }
    }

    private fun onCountrySelected(fragment: CountryCodeFragment, country: CountryPhoneCode) {
        // The choice is stored before popping, so the screen underneath, which shares this
        // graph-scoped view model, finds it already set when it resumes.
        fragment.smsNumberViewModel.selectCountry(country)
        fragment.findNavController().popBackStack()
    }

    private fun setupSearch() {
        binding.searchHeader.setupNewSearchHeaderVersion()
        binding.searchHeader.onStartSearch = { onStartSearch(this) }
        binding.searchHeader.onCancelSearch = { onCancelSearch(this) }
        binding.searchHeader.onSearchTextChangedListener = { onSearchTextChanged(this, it) }
        // Restores the header from the view model, so an active search and its text carry over
        // when the view is recreated.
        binding.searchHeader.setSearchState(searchViewModel.isSearching, searchViewModel.searchText)
        binding.searchHeader.contentDescription =
            getString(R.string.search_collapsed_state, getString(R.string.search_country_hint))
    }

    private fun onStartSearch(fragment: CountryCodeFragment) {
        // The clear button shows only when earlier text remains. Reopening search with "fr" shows
        // it, and an empty text hides it.
        fragment.binding.searchHeader.setClearButtonVisible(fragment.searchViewModel.searchText.length > 0)
        fragment.searchViewModel.startSearch()
    }

    private fun onCancelSearch(fragment: CountryCodeFragment) {
        fragment.binding.searchHeader.setClearButtonVisible(false)
        fragment.searchViewModel.cancelSearch()
    }

    private fun onSearchTextChanged(fragment: CountryCodeFragment, text: String) {
        // The text is trimmed first, so "  us " filters as "us" and a text of only spaces becomes
        // empty, which hides the clear button.
        fragment.handleSearchText(text.trim())
    }

    private fun handleSearchText(text: String) {
        if (text.isNotBlank()) {
            binding.searchHeader.setClearButtonVisible(true)
        } else {
            binding.searchHeader.setClearButtonVisible(false)
        }
        searchViewModel.updateSearchText(text)
    }
}
