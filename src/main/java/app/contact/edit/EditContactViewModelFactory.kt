/*
 * Returns an EditContactViewModelV1 built from the held params for any requested class; the cast
 * is unchecked, so a mismatched request fails where the caller uses it.
 */
package app.contact.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.syrero.bamboo.models.EditRowParams

class EditContactViewModelFactory(
    private val params: EditRowParams,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return EditContactViewModelV1(params) as T
    }
}
