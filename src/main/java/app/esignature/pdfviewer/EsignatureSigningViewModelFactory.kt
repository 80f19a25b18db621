/*
 * Builds an EsignatureSigningViewModel for whatever class is requested, so callers must ask only
 * for that type or the unchecked cast fails where the result is used.
 */
package app.esignature.pdfviewer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class EsignatureSigningViewModelFactory : ViewModelProvider.NewInstanceFactory() {

  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    @Suppress("UNCHECKED_CAST")
    return EsignatureSigningViewModel() as T
  }
}
