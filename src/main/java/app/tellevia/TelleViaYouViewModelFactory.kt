package app.tellevia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.android.models.Employee

class TelleViaYouViewModelFactory(private val employee: Employee, private val isApiPage: Boolean) : ViewModelProvider.Factory {

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // Always builds TelleViaYouViewModel, whatever modelClass asks for; the cast is unchecked.
    return (TelleViaYouViewModel(employee, isApiPage)) as T
  }
}
