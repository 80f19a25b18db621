package app.mfa

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.android.models.authentication.MfaRequest

/**
 * A Factory class that allows us to create a ViewModel with a constructor that takes parameters.
 */
class SmsNumberViewModelFactory(private val request: MfaRequest) :
        ViewModelProvider.NewInstanceFactory() {

    /**
     * The cast is unchecked: whatever modelClass is requested, an SmsNumberViewModel is returned.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SmsNumberViewModel(request) as T
    }

}
