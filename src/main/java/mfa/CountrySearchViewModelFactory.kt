/*
 * Gives a ViewModelProvider a factory that builds a CountrySearchViewModel over the fixed country
 * list passed in at construction.
 */
package mfa

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.android.models.authentication.CountryPhoneCode

/**
 * Builds the CountrySearchViewModel of a country list.
 */
class CountrySearchViewModelFactory(private val countries: List<CountryPhoneCode>) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never read, so every request gets a CountrySearchViewModel over the same
        // list. The cast to T holds only when the caller asks for that class.
        return CountrySearchViewModel(countries) as T
    }
}
