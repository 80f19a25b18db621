/*
 * Gives ViewModelProvider an EditRowViewModel built from the stored params, whatever modelClass it
 * asks for.
 */
package app.contact.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboo.models.EditRowParams

class EditRowViewModelFactory2(
    private val params: EditRowParams
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = EditRowViewModel(params) as T
}
