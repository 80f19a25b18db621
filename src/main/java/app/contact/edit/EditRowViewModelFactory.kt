/*
 * Builds an EditContactViewModel, not the V1 variant, from the held params for whichever ViewModel
 * class is requested.
 */
package app.contact.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.syrero.bamboo.models.EditRowParams

class EditRowViewModelFactory(private val params: EditRowParams) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return EditContactViewModel(params) as T
    }
}
