/*
 * Builds a PaystubViewModel from the given record id and type for any requested class, using an
 * unchecked cast to T.
 */
package app.paystub

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PaystubViewModelFactory(private val recordId: String, private val recordType: String) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PaystubViewModel(recordId, recordType) as T
    }
}
