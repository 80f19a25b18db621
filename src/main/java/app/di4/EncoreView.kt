/*
 * Lays out a screen inside topAppBarScaffold, with an optional header on top and a box below that
 * fills the rest of the height. The box shows one caller slot, or a loading indicator, chosen by
 * the ViewState. Error and Success both show placeholder, Empty shows onReady, Loading and
 * Refreshing show EncoreLoadingIndicator, and None leaves the box blank.
 */
package app.di4

import androidx.compose.ui.Alignment
import app.base.viewmodel.ViewState
import app.encore.theme.EncoreTheme
import app.topappbar.EncoreTopAppBarState
import encore.components.EncoreLoadingIndicator
import encore.scaffold.topAppBarScaffold
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * placeholder defaults to an empty lambda, so Error and Success render nothing unless the caller
 * passes one. onReady has no default and is shown only for Empty.
 */
@Composable
fun EncoreView(
    viewState: ViewState,
    backgroundColor: Color = EncoreTheme.colors.background.surface,
    topAppBarState: EncoreTopAppBarState = EncoreTopAppBarState(),
    appBar: (@Composable () -> Unit)? = null,
    header: (@Composable () -> Unit)? = null,
    placeholder: @Composable () -> Unit = EncoreSingletons.placeholderLambda,
    onReady: @Composable () -> Unit
) {
    topAppBarScaffold(
        topAppBarState = topAppBarState,
        containerColor = backgroundColor,
        topBarContent = appBar
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            header?.invoke()
            // weight(1f) gives the box all height left after the header, so centred content sits
            // in the middle of the remaining space rather than the whole screen.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                when (viewState) {
                    is ViewState.Error -> {
                        placeholder.invoke()
                    }

                    ViewState.None -> {
                        /**
                         * When the view state is `None`, nothing is displayed.
                         */
                    }

                    ViewState.Loading,
                    ViewState.Refreshing -> {
                        EncoreLoadingIndicator()
                    }

                    ViewState.Success -> {
                        placeholder.invoke()
                    }

                    ViewState.Empty -> {
                        onReady.invoke()
                    }
                }
            }
        }
    }
}
