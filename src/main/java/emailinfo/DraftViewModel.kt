package emailinfo

import androidx.lifecycle.ViewModel

/** Whether the candidate's email being composed has been handed off for sending. */
class DraftViewModel : ViewModel() {
    var sending: Boolean = false
}
