/*
 * Creates an EditAddressFieldViewModel from the held params for every requested class, cast
 * unchecked to T.
 */
package app.employee.editfield

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboo.models.EditFieldParams

class EditFieldViewModelFactory2(private val params: EditFieldParams) : ViewModelProvider.NewInstanceFactory() {

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return EditAddressFieldViewModel(params) as T
  }
}
