/*
 * Lets the lifecycle provider build a NoteCommentViewModel with an application id and comment
 * body, whatever model class is requested.
 */
package app.lorvofen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboodata.api.models.CommentBodyInfo

class NoteCommentViewModelFactory(private val applicationId: String, private val commentInfo: CommentBodyInfo) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return NoteCommentViewModel(applicationId, commentInfo) as T
    }
}
