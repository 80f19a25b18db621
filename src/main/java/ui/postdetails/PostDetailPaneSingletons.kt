/*
 * Holds composable lambdas for the post detail pane, and its public content is a placeholder text
 * view.
 */
package ui.postdetails

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.syrero.bamboodata.models.minoTec.ECPost
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.flow.MutableSharedFlow

object PostDetailPaneSingletons {
	/**
	 * A getter instead of a stored initializer, so it reads noDataViewContent on access; a stored
	 * copy made here would run before that later field is set.
	 */
	val content: @Composable () -> Unit
		get() = noDataViewContent

	/**
	 * Renders postDetailContent with a fixed sample post, no comments, a new FocusRequester and a
	 * new interactions flow.
	 */
	private val previewContent: @Composable () -> Unit = {
		postDetailContent(
			post = ECPost(
				"1",
				"Welcome to Acme",
				"Body",
				null,
				"Summary",
				false,
				5,
				2,
				20,
				0,
				false,
				true,
				false,
				false,
				false,
				null,
				null,
				null,
				emptyList(),
				emptyList(),
				null
			),
			comments = emptyList(),
			comment = null,
			allReactionsCount = false,
			highlightComments = false,
			commentState = CommentPostDetailsState(
				commentFocusRequester = FocusRequester(),
			),
			interactions = MutableSharedFlow(),
			groupHexColor = null
		)
	}

	private val noDataViewContent: @Composable () -> Unit = {
		 Text(
			 text = "No data view"
		 )
	}
}
