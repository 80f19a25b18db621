/*
 * Edits an address field by handing country and state changes to a CountryStateEditor, which is
 * built lazily from the field and a toggle callback. Construction starts the editor's asynchronous
 * setup on the IO dispatcher. Later field updates are sent to the editor according to their type.
 * When the editor reports a toggle result, a failure first shows a detail error; in every case an
 * update event is then posted and loading stops.
 */
package app.employee.editfield

import accessibility.ConsumableEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syrero.bamboo.models.EditFieldParams
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.fields.FieldType
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.compounds.AddressField
import com.syrero.android.models.fields.lists.CountryField
import com.syrero.android.models.fields.lists.ListItemField
import app.contact.edit.CountryStateEditor
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class EditAddressFieldViewModel(params: EditFieldParams) : EditFieldViewModel(params) {

  val updates = MutableLiveData<ConsumableEvent<Unit>>()
  /**
   * Declared before the init block, so it is already set when the launched coroutine first builds
   * the editor, which captures this callback.
   */
  private val onToggle: (Boolean) -> Unit = { onToggleResult(this, it) }

  /**
   * Lazy, so the address cast and the editor creation happen on first use rather than during
   * construction.
   */
  private val editor by lazy { createEditor(this) }

  val address: AddressField
    get() = this.field as AddressField
  val country
    get() = editor.getCountry()
  val state
    get() = editor.getListState()

  init {
    viewModelScope.launch(Dispatchers.IO) { editor.initAsync() }
  }

  /**
   * Country updates receive the scope because that path may launch work; a field typed State that
   * is not a ListItemField is ignored.
   */
  fun onFieldUpdated(updated: ValueField) {
    if (updated is CountryField) {
      editor.updateCountry(updated, viewModelScope)
    } else if (updated.type == FieldType.State && updated is ListItemField) {
      editor.updateState(updated = updated)
    }
  }


//region Helpers

  companion object {
    private fun createEditor(editFieldViewModel: EditAddressFieldViewModel) =
      CountryStateEditor(editFieldViewModel.address, editFieldViewModel.onToggle)

    private fun onToggleResult(editFieldViewModel: EditAddressFieldViewModel, success: Boolean) {
      if (!success) {
        editFieldViewModel.showAlert(BaseViewModelEvents.ErrorEvents.DetailError())
      }
      // postValue accepts calls from any thread, so this does not depend on which thread the
      // editor calls back on.
      editFieldViewModel.updates.postValue(ConsumableEvent(Unit))
      editFieldViewModel.stopLoading()
    }
  }

//endregion Helpers
}
