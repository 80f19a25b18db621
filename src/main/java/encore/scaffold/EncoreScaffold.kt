/*
 * Wraps the Material 3 Scaffold with an Encore top app bar and puts the screen content in a
 * top-start Box padded by the scaffold's inner padding. Both public entry points send the bar
 * through appBar, which shows either caller-supplied bar content or EncoreTopAppBar and adds a
 * drop shadow or a modal divider based on the same state. scaffold builds that state from separate
 * parameters, while topAppBarScaffold takes a ready state and removes the scaffold's window
 * insets.
 */
package encore.scaffold

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.topappbar.EncoreTopAppBar
import app.topappbar.EncoreTopAppBarButtonState
import app.topappbar.EncoreTopAppBarState
import app.encore.theme.EncoreTheme
import components.divider.DividerStyle
import components.divider.EncoreHorizontalDivider
import j5.dropShadow

/**
 * Each parameter feeds one EncoreTopAppBarState field, and the state is rebuilt on every
 * recomposition, so changing any argument changes the bar directly.
 */
@Composable
fun scaffold(
    title: String? = null,
    titleColor: Color? = null,
    leftIconResId: Int? = null,
    leftIconColor: Color? = null,
    onClickLeftIcon: () -> Unit = {},
    isModal: Boolean = false,
    primaryButton: EncoreTopAppBarButtonState =
        EncoreTopAppBarButtonState.primary,
    secondaryButton: EncoreTopAppBarButtonState =
        EncoreTopAppBarButtonState.secondary,
    containerColor: androidx.compose.ui.graphics.Color = EncoreTheme.colors.background.primary,
    topBarContent: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // showDropShadow keeps the state's default value
    val topAppBarState =
        EncoreTopAppBarState(
            title = title,
            titleColor = titleColor,
            leftIconResId = leftIconResId,
            leftIconColor = leftIconColor,
            onClickLeftIcon = onClickLeftIcon,
            isModal = isModal,
            primaryButton = primaryButton,
            secondaryButton = secondaryButton,
        )
    // No contentWindowInsets is passed, so Material 3's default insets apply and innerPadding
    // covers the system bars as well as the top bar height.
    Scaffold(
        topBar = { appBar(topAppBarState, topBarContent) },
        containerColor = containerColor,
    ) { innerPadding ->
        Box(
            modifier = Modifier.padding(innerPadding),
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
    }
}

@Composable
fun topAppBarScaffold(
    topAppBarState: EncoreTopAppBarState,
    containerColor: androidx.compose.ui.graphics.Color = EncoreTheme.colors.background.primary,
    topBarContent: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // With zero insets, innerPadding equals only the top bar's measured height, so content here
    // must handle the status and navigation bars itself.
    Scaffold(
        topBar = { appBar(topAppBarState, topBarContent) },
        containerColor = containerColor,
        contentWindowInsets = WindowInsets(0.dp, 0.dp, 0.dp, 0.dp),
    ) { innerPadding ->
        Box(
            modifier = Modifier.padding(innerPadding),
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
    }
}

@Composable
private fun appBar(
    state: EncoreTopAppBarState,
    content: (@Composable () -> Unit)?,
) {
    Column(
        modifier =
            when {
                // A modal bar never gets a shadow, even when showDropShadow is true; it gets the
                // header divider below instead.
                state.isModal || !state.showDropShadow -> Modifier
                else ->
                    Modifier.dropShadow(
                        shape = RectangleShape,
                        color = Color.Black,
                        shadowTheme = EncoreTheme.shadow.standard,
                    )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Custom content replaces EncoreTopAppBar entirely, but the state still decides the shadow
        // and divider, so its isModal must match the custom bar.
        if (content != null) {
            content()
        } else {
            EncoreTopAppBar(state)
        }
        if (state.isModal) {
            EncoreHorizontalDivider(style = DividerStyle.Header)
        }
    }
}
