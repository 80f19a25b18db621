package emailinfo

import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syrero.android.models.ats.EmailInfoV1

/**
 * The email a compose screen shows in its message pane: its subject, message and attachments,
 * whether it can be edited there, and the application it goes to. Setting the email announces it
 * to the pane; a tap on the message in an editable pane asks the screen to open the editor.
 */
class EmailInfoViewModel : ViewModel() {
    var editable: Boolean = true
    var applicationId: String? = null

    private val loadedEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val touchedEvent = MutableLiveData<ConsumableEvent<Unit>>()

    var emailInfo: EmailInfoV1? = null
        set(value) {
            field = value
            loadedEvent.value = ConsumableEvent(Unit)
        }

    /** A tap on the message (editable pane only). */
    val openMessageEvent: LiveData<ConsumableEvent<Unit>>
        get() = touchedEvent

    fun emailInfo(): EmailInfoV1? = emailInfo

    fun isReadOnly(): Boolean = !editable

    fun candidateId(): String? = applicationId

    fun emailLoadedEvent(): LiveData<ConsumableEvent<Unit>> = loadedEvent

    fun webViewTouchedEvent(): MutableLiveData<ConsumableEvent<Unit>> = touchedEvent
}
