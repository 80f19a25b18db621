package esignature

import accessibility.ConsumableEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * What the e-signature flow reports back to the screen that opened it; shared through the
 * activity, so a task screen hears about a signature deleted or a signing finished while it was
 * away.
 */
class EsignatureViewModel : ViewModel() {
    /** A signature deletion finished: whether it succeeded, and the server's message if any. */
    val deleteResult: MutableLiveData<ConsumableEvent<Pair<Boolean, String?>>> = MutableLiveData()

    /** A signing session finished. */
    val complete: MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()
}
