package mfa

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syrero.android.models.authentication.CountryPhoneCode

/**
 * The country list of the country-code screen and its search: the search text filters the
 * countries by name or dialling code, ignoring case; an empty text shows them all.
 */
class CountrySearchViewModel(val countries: List<CountryPhoneCode>) : ViewModel() {
    var searchText: String = ""
        private set
    var isSearching: Boolean = false
        private set

    private val shownCountries = MutableLiveData(countries)
    val visibleCountries: LiveData<List<CountryPhoneCode>> = shownCountries

    fun startSearch() {
        isSearching = true
    }

    /**
     * Ends the search and shows every country again.
     */
    fun cancelSearch() {
        isSearching = false
        updateSearchText("")
    }

    fun updateSearchText(text: String) {
        searchText = text
        shownCountries.value = if (text.isEmpty()) {
            countries
        } else {
            countries.filter {
                it.text?.contains(text, ignoreCase = true) == true ||
                    it.value?.contains(text, ignoreCase = true) == true
            }
        }
    }
}
