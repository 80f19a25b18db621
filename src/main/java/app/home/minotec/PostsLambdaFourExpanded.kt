/*
 * Renders MinoTecHomeView, centered in a full-size box, with four sample posts and no-op
 * callbacks, the same content as PostsLambdaFour.
 */
package app.home.minotec

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal object PostsLambdaFourExpanded {
	@Composable
	fun RenderPosts() {
		Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
			// The id passed to each callback is ignored, so taps change nothing.
			MinoTecHomeView(
				posts = samplePosts(4),
				onFirstAction = { postId: String -> },
				onSecondAction = { postAuthorId: String -> },
			)
		}
	}
}
