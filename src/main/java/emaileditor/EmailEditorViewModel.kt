package emaileditor

import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The message of the email being composed, shared by the compose screen and the message editor:
 * the compose screen hands the current message over before opening the editor, and each message
 * the editor saves is announced back to the compose screen.
 */
class EmailEditorViewModel : ViewModel() {
    private val savedEvent = MutableLiveData<ConsumableEvent<String>>()

    var draftHtml: String? = null
        private set

    /** The message handed to the editor. */
    var message: String?
        get() = draftHtml
        set(value) {
            draftHtml = value
        }

    /** One event per message the editor saved. */
    val messageEvent: LiveData<ConsumableEvent<String>>
        get() = savedEvent

    fun saveDraftHtml(html: String?) {
        draftHtml = html
        savedEvent.value = ConsumableEvent(html.orEmpty())
    }
}
