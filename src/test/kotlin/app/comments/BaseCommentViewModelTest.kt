/*
 * Drives the comment save result through a small subclass and checks the saved event the screen
 * observes: false for a failed save, true for a successful one, each handled once.
 */
package app.comments

import app.data.state.ApiResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseCommentViewModelTest {
    private class NoteViewModel : BaseCommentViewModel() {
        override fun saveComment(comment: String) {
            // A blank comment gets an error result with status 400, and any other text gets
            // success.
            resultListener().value =
                if (comment.isBlank()) ApiResult.error("Comment is empty", 400) else ApiResult.success(Unit)
        }
    }

    @Test
    fun saveOutcomeReachesTheScreenOnceAsSuccessOrFailure() {
        val viewModel = NoteViewModel()
        val events = mutableListOf<Boolean?>()
        val savedEvent = viewModel.commentSavedEvent()
        savedEvent.observeForever { events.add(it.consume()) }

        viewModel.saveComment(" ")
        viewModel.saveComment("Looks good")

        assertEquals(listOf(false, true), events)
        // An event already handled gives nothing to a second reader.
        assertEquals(null, savedEvent.value?.consume())
    }
}
