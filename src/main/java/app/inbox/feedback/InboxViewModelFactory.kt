/*
 * Gives ViewModelProvider a new InboxViewModel on each create call, whatever class is requested.
 */
package app.inbox.feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InboxViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return InboxViewModel() as T
    }
}
