/*
 * Renders MinoTecHomeView with four sample posts, centered in a box that fills the available
 * space.
 */
package app.home.minotec

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal object PostsLambdaFour {
	@Composable
	fun RenderPosts() {
		Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
			// Both callbacks accept an id string and discard it, so neither action does anything
			// here.
			MinoTecHomeView(
				posts = samplePosts(4),
				onFirstAction = { postId: String -> },
				onSecondAction = { postAuthorId: String -> },
			)
		}
	}
}
