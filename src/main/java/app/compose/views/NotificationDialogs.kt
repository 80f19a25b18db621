/*
 * Renders the body of a notification dialog from a NotificationDialogType, picking an image, an
 * optional title, a message and action controls. MainView is the entry point: it draws
 * DialogImage, adds a title for types other than Settings and Announcements, and then calls
 * TextBody. TextBody picks one of three private layouts. Both callbacks pass through unchanged,
 * with onConfirmation going to each layout's main button and onDismissRequest to its secondary
 * control. Colors are read from CompanyController and text from string resources during
 * composition, so no state is kept here. DialogImage and TextBody branch on the type with no else
 * case, so a new type gets no image or body unless it is added to both.
 */
package app.compose.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.buttons.renderButton
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.NotificationDialogType
import com.syrero.bamboodata.DrawableIds
import com.syrero.bamboodata.R
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors
import app.compose.images.IconSize
import app.compose.images.SizedImage
import app.compose.images.TwoTonedImage
import app.compose.images.TwoTonedImageConfig

/**
 * Inbox-style types get one 64dp icon tinted with the light company color. The welcome, settings
 * and announcement types instead stack two 150dp layers: the background in the lightest company
 * color and the foreground in the full company color.
 */
@Composable
private fun DialogImage(type: NotificationDialogType) {
    when (type) {
        NotificationDialogType.InboxItem,
        NotificationDialogType.TimeOffRequest -> {
            SizedImage(
                imageRes = DrawableIds.inboxIcon,
                modifier = Modifier.height(64.dp).width(64.dp),
                size = IconSize.CUSTOM,
                colorFilter = ColorFilter.tint(Color(CompanyController.companyColorLight))
            )
        }
        NotificationDialogType.Welcome,
        NotificationDialogType.Settings,
        NotificationDialogType.Announcements,
        NotificationDialogType.MinoTecAnnouncements -> {
            TwoTonedImage(
                TwoTonedImageConfig(
                    imageRes = DrawableIds.welcomeBackground,
                    color = Color(CompanyController.companyColorLightest),
                    imageSize = IconSize.CUSTOM,
                    imageModifier = Modifier.height(150.dp).width(150.dp)
                ),
                TwoTonedImageConfig(
                    imageRes = DrawableIds.welcomeForeground,
                    color = Color(CompanyController.companyColor),
                    imageSize = IconSize.CUSTOM,
                    imageModifier = Modifier.height(150.dp).width(150.dp)
                )
            )
        }
    }
}

/**
 * Shows a rounded card with the message above two side-by-side buttons: a filled dismiss button on
 * the left and an outlined confirm button on the right.
 */
@Composable
private fun PopupConfirmation(onConfirmation: () -> Unit, onDismissRequest: () -> Unit) {
    val body = stringResource(R.string.popup_confirmation_message)
    val leftButton = stringResource(R.string.dialog_dismiss)
    val rightButton = stringResource(R.string.dialog_confirm)
    // Clip comes before background so the surface fill takes the rounded corners. Padding comes
    // after fillMaxWidth so the inset sits inside the full-width fill rather than around it.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(Dimens.cornerRadius))
            .background(LocalColors.current.surface)
            .fillMaxWidth()
            .padding(Dimens.paddingLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = body, fontSize = AppTypography.bodyFontSize, textAlign = TextAlign.Center)
        Spacer(Modifier.height(Dimens.spacingSmall))
        Row {
            renderButton(
                label = leftButton,
                onClick = onDismissRequest,
                filled = true,
                singleLine = true,
                fontSize = AppTypography.bodyFontSize
            )
            // Fixed 16dp gap between the two buttons, not a Dimens value.
            Spacer(Modifier.width(16.dp))
            renderButton(
                label = rightButton,
                onClick = onConfirmation,
                filled = false,
                singleLine = true,
                fontSize = AppTypography.bodyFontSize
            )
        }
    }
}

/**
 * The welcome layout has one confirm button that uses renderButton's defaults for filled and
 * fontSize. Dismissing is a text link in the company color rather than a second button.
 */
@Composable
private fun WelcomeConfirmation(onConfirmation: () -> Unit, onDismissRequest: () -> Unit) {
    Column(
        modifier = Modifier.padding(horizontal = 34.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(10.dp))
        Text(
            text = stringResource(R.string.welcome_confirmation_message),
            fontSize = AppTypography.bodyFontSize,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(40.dp))
        renderButton(
            label = stringResource(R.string.welcome_confirmation_button),
            onClick = onConfirmation,
            singleLine = true
        )
        Spacer(Modifier.height(16.dp))
        // ClickableText passes the tapped character offset, and the lambda ignores it, so a tap
        // anywhere on the text dismisses.
        ClickableText(
            text = AnnotatedString(stringResource(R.string.dialog_dismiss)),
            style = TextStyle(color = Color(CompanyController.companyColor)),
            onClick = { onDismissRequest() }
        )
    }
}

/**
 * Emits its children without a container of its own, so they stack inside the caller's Column
 * (MainView's) and take its centering.
 */
@Composable
private fun FullscreenConfirmation(
    type: NotificationDialogType,
    onConfirmation: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // Only Settings gets its own text and an outlined button. Announcements and
    // MinoTecAnnouncements share the generic confirm and dismiss texts.
    val isSettings = type == NotificationDialogType.Settings
    // Each of the three strings is chosen by isSettings. For example, Settings gets
    // settings_confirmation_message, settings_confirmation_button and settings_dismiss, while
    // Announcements gets fullscreen_confirmation_message, dialog_confirm and dialog_dismiss.
    val body =
        if (isSettings) stringResource(R.string.settings_confirmation_message) else stringResource(R.string.fullscreen_confirmation_message)
    val button =
        if (isSettings) stringResource(R.string.settings_confirmation_button) else stringResource(R.string.dialog_confirm)
    val declineText =
        if (isSettings) stringResource(R.string.settings_dismiss) else stringResource(R.string.dialog_dismiss)
    Text(
        text = body,
        fontSize = AppTypography.bodyFontSize,
        textAlign = TextAlign.Center
    )
    Spacer(Modifier.height(20.dp))
    // filled = !isSettings, so Settings gets an outlined button and the other two types get a
    // filled one.
    renderButton(
        label = button,
        onClick = onConfirmation,
        filled = !isSettings,
        singleLine = true,
        fontSize = AppTypography.bodyFontSize,
    )
    Spacer(Modifier.height(20.dp))
    // The dismiss control is plain Text made tappable by a clickable modifier, unlike the
    // ClickableText link in WelcomeConfirmation.
    Text(
        modifier = Modifier.clickable(onClick = onDismissRequest),
        color = Color(CompanyController.companyColor),
        fontSize = AppTypography.bodyFontSize,
        text = declineText,
    )
}

/**
 * Its parameters list onDismissRequest before onConfirmation. That is the reverse of the private
 * layouts, so call sites should pass them by name.
 */
@Composable
fun MainView(
    dialogType: NotificationDialogType,
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image always comes first, with its content chosen by dialogType in DialogImage.
        DialogImage(dialogType)
        // Settings and Announcements show no title, so the body sits right under the image.
        // Welcome and MinoTecAnnouncements fall through to the generic title. Both
        // branches keep the same medium spacer before the body.
        if (dialogType != NotificationDialogType.Settings && dialogType != NotificationDialogType.Announcements) {
            // This only runs for types that have a title. The else branch covers Welcome and
            // MinoTecAnnouncements.
            val title = when (dialogType) {
                // TimeOffRequest and InboxItem each get their own title. Every other type that
                // reaches this point uses notification_dialog_title.
                NotificationDialogType.TimeOffRequest -> stringResource(R.string.time_off_request_title)
                NotificationDialogType.InboxItem -> stringResource(R.string.inbox_item_title)
                else -> stringResource(R.string.notification_dialog_title)
            }

            Spacer(Modifier.height(Dimens.spacingMedium))
            Text(
                text = title,
                fontSize = AppTypography.titleFontSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // Keeps the same gap below the title as above it.
            Spacer(Modifier.height(Dimens.spacingMedium))
            // Both branches call TextBody with the same arguments and differ only in whether a
            // title and its spacers come first.
            TextBody(dialogType, onDismissRequest, onConfirmation)
        } else {
            Spacer(Modifier.height(Dimens.spacingMedium))
            TextBody(dialogType, onDismissRequest, onConfirmation)
        }
    }
}

/**
 * Maps each type to one layout: InboxItem and TimeOffRequest to the two-button card, Welcome to
 * its own layout, and Settings and both announcement types to FullscreenConfirmation.
 */
@Composable
fun TextBody(dialogType: NotificationDialogType, onDismissRequest: () -> Unit, onConfirmation: () -> Unit) {
    when (dialogType) {
        NotificationDialogType.TimeOffRequest,
        NotificationDialogType.InboxItem -> {
            // The callbacks are swapped into confirmation-first order here to match the private
            // layouts' signatures.
            PopupConfirmation(onConfirmation, onDismissRequest)
        }
        NotificationDialogType.Welcome -> {
            WelcomeConfirmation(onConfirmation, onDismissRequest)
        }
        NotificationDialogType.Settings,
        NotificationDialogType.MinoTecAnnouncements,
        NotificationDialogType.Announcements -> {
            // dialogType is passed on because FullscreenConfirmation still has to tell Settings
            // apart from the announcement types.
            FullscreenConfirmation(dialogType, onConfirmation, onDismissRequest)
        }
    }
}
