/*
 * Lays out a full-screen dialog: an optional large tinted icon, a centered title and description,
 * caller-supplied content, and a footer with a primary button and an optional secondary button.
 * The public EncoreFullScreenDialog either wraps the private DialogContent in a top app bar
 * scaffold with a back icon or draws it directly. DialogContent builds the body and footer and
 * hands text rendering to TitleDescription. All text, enabled state and callbacks come in as
 * parameters, and nothing is remembered across recompositions.
 */
package encore.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import app.encore.theme.companyColorStrong
import app.topappbar.EncoreTopAppBarState
import encore.buttons.EncoreButtonDefaults
import encore.components.images.iconContent
import encore.icons.IconIds
import encore.scaffold.topAppBarScaffold

/**
 * Builds the dialog body above a button footer. Both public branches call it with the same
 * arguments.
 */
@Composable
private fun DialogContent(
    @DrawableRes iconResId: Int,
    iconColor: Color,
    title: String,
    description: String?,
    content: @Composable () -> Unit,
    secondaryButtonText: String,
    primaryButtonText: String,
    onPrimaryClick: () -> Unit,
    isPrimaryEnabled: Boolean,
    onSecondaryClick: () -> Unit
) {
    // The large spacedBy gap separates the centered body from the footer, and the small top
    // padding keeps the body clear of the screen edge or app bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(EncoreTheme.colors.background.primary)
            .padding(top = EncoreTheme.spacing.xSmall),
        verticalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.large)
    ) {
        // Unweighted siblings such as the footer are measured first, so weight(1f, fill = false)
        // caps the body at the leftover height without stretching it. That keeps the footer on
        // screen even when the content is tall.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f, fill = false),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A value of -1 (the public default) means no icon. The icon and its following spacer
            // are added or dropped together, so the gap never appears on its own.
            if (iconResId != -1) {
                iconContent(
                    iconResId = iconResId,
                    iconColor = iconColor,
                    iconSize = IconSize.GIANT_72,
                    applyTint = true,
                )

                Spacer(modifier = Modifier.height(EncoreTheme.spacing.medium))
            }

            // A null description becomes empty, which TitleDescription treats as "hide".
            TitleDescription(title = title, description = description ?: "")
            // This gap stays even when both title and description are empty.
            Spacer(modifier = Modifier.height(EncoreTheme.spacing.xLarge))

            content()
        }

        // An empty secondaryButtonText hides the secondary button through this flag. The secondary
        // style is still built and always enabled.
        val showSecondaryButton = secondaryButtonText.isNotEmpty()
        // The primary button's enabled state follows isPrimaryEnabled. Its default is false, so
        // callers must pass true for the button to respond.
        Footer(
            primaryButton = EncoreButtonDefaults.primaryButtonStyle().copy(
                labelText = primaryButtonText,
                enabled = isPrimaryEnabled,
                onClick = onPrimaryClick
            ),
            secondaryButton = EncoreButtonDefaults.secondaryButtonStyle().copy(
                labelText = secondaryButtonText,
                enabled = true,
                onClick = onSecondaryClick
            ),
            showSecondaryButton = showSecondaryButton
        )
    }
}

/**
 * Public entry point. With the defaults it shows no icon, no app bar, no secondary button and a
 * disabled primary button.
 */
@Composable
fun EncoreFullScreenDialog(
    @DrawableRes iconResId: Int = -1,
    iconColor: Color = companyColorStrong(),
    showAppBar: Boolean = false,
    appBarTitle: String = "",
    title: String = "",
    description: String = "",
    secondaryButtonText: String = "",
    primaryButtonText: String = "",
    isPrimaryEnabled: Boolean = false,
    onSecondaryClick: () -> Unit = {},
    onPrimaryClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
    content: @Composable () -> Unit
) {
    // onBackClick and appBarTitle are used only in this branch. Without the app bar they are
    // ignored.
    if (showAppBar) {
        topAppBarScaffold(
            topAppBarState = EncoreTopAppBarState(
                title = appBarTitle,
                leftIconResId = IconIds.layout_icon_back,
                onClickLeftIcon = onBackClick,
            ),
            content = {
                DialogContent(
                    iconResId = iconResId,
                    iconColor = iconColor,
                    title = title,
                    description = description,
                    content = content,
                    secondaryButtonText = secondaryButtonText,
                    primaryButtonText = primaryButtonText,
                    onPrimaryClick = onPrimaryClick,
                    isPrimaryEnabled = isPrimaryEnabled,
                    onSecondaryClick = onSecondaryClick,
                )
            }
        )
    } else {
        DialogContent(
            iconResId = iconResId,
            iconColor = iconColor,
            title = title,
            description = description,
            content = content,
            secondaryButtonText = secondaryButtonText,
            primaryButtonText = primaryButtonText,
            onPrimaryClick = onPrimaryClick,
            isPrimaryEnabled = isPrimaryEnabled,
            onSecondaryClick = onSecondaryClick,
        )
    }
}

/**
 * Shows the title and description stacked and centered, with 50 dp side padding so long text wraps
 * away from the edges.
 */
@Composable
private fun TitleDescription(
    title: String,
    description: String
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 50.dp),
        verticalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.large),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An empty title is skipped entirely, which also removes the spacing above the
        // description.
        if (title.isNotEmpty()) {
            Text(
                text = title,
                style = EncoreTheme.fontSize.title,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                color = EncoreTheme.colors.text.primary
            )
        }

        // An empty description is skipped in the same way. If both strings are empty, this column
        // draws nothing.
        if (description.isNotEmpty()) {
            Text(
                text = description,
                style = EncoreTheme.fontSize.body,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                color = EncoreTheme.colors.text.primary
            )
        }
    }
}
