package emaileditor

import androidx.lifecycle.ViewModel

/** The message being edited in the email editor, kept while the compose screens are open. */
class EmailEditorViewModel : ViewModel() {
    var draftHtml: String? = null
        private set

    fun saveDraftHtml(html: String?) {
        draftHtml = html
    }
}
