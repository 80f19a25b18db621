/*
 * Gives ViewModelProvider a ComposeEmailViewModel built from the four stored strings, whatever
 * modelClass is requested, and casts it to T.
 */
package app.email

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ComposeEmailViewModelFactory(
  private val displayName: String,
  private val email: String,
  private val subject: String,
  private val applicationId: String
): ViewModelProvider.NewInstanceFactory() {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return ComposeEmailViewModel(displayName, email, subject, applicationId) as T
  }
}
