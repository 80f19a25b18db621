package app.home.minotec

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal object PostsLambdaTwelve {
	@Composable
	fun RenderPosts() {
		Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
			// Twelve sample posts render a longer list. The empty callbacks make taps on posts and
			// authors do nothing.
			MinoTecHome(
				posts = SampleData.samplePosts(12),
				onPostSelected = { postId: String -> },
				onPostAuthorSelected = { postAuthorId: String -> },
			)
		}
	}
}
