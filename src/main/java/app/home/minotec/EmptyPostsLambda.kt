package app.home.minotec

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal object EmptyPostsLambda {
	@Composable
	fun RenderPosts() {
		Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
			// An empty list shows how MinoTecHome renders with no posts. The callbacks
			// ignore taps.
			MinoTecHomeView(
				posts = emptyList(),
				onFirstAction = { postId: String -> },
				onSecondAction = { postAuthorId: String -> },
			)
		}
	}
}
