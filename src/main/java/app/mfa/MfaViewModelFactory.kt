/*
 * Builds MfaViewModel with the given request and SMS flag. create ignores modelClass, so the
 * unchecked cast holds only when MfaViewModel is requested.
 */
package app.mfa

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.android.models.authentication.MfaRequest

class MfaViewModelFactory(
    private val mfaRequest: MfaRequest,
    private val smsAlreadySent: Boolean = false,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MfaViewModel(mfaRequest, smsAlreadySent) as T
    }
}
