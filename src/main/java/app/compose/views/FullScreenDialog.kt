/*
 * Shows a full-screen modal dialog built from a FullScreenDialogConfig: an optional tinted image,
 * a title, an optional description and optional extra content, all centred in the screen, with an
 * optional footer at the bottom. Every optional piece is drawn only when its config value is
 * non-null, and onDismissRequest is passed straight to the dialog.
 */
package app.compose.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import theme2.Dimens
import theme2.LocalColors
import app.compose.colors.defaultIconTint
import app.compose.images.SizedImage
import app.compose.images.ImageDimension
import compose.basicviews.FooterView

@Composable
fun FullScreenDialog(
    config: FullScreenDialogConfig,
    onDismissRequest: () -> Unit = {},
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalColors.current.background)
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This spacer and the one after the content have equal weight, so they split the
                // leftover height evenly: the content block sits in the vertical centre and the
                // footer is pushed to the bottom.
                Spacer(modifier = Modifier.weight(1f))
                Column(
                    modifier = Modifier.padding(horizontal = Dimens.horizontalPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The tint is worked out even when there is no image; a null imageTint falls
                    // back to the default icon tint.
                    val tint = config.imageTint ?: defaultIconTint()
                    config.imageResId?.let {
                        SizedImage(
                            imageRes = it,
                            dimension = ImageDimension.ALERTDIALOG,
                            colorFilter = ColorFilter.tint(tint)
                        )
                    }
                    // This 16dp gap is kept even when no image is shown, so the title always has
                    // space above it.
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = config.title,
                        textAlign = TextAlign.Center,
                        color = LocalColors.current.textPrimary,
                        fontWeight = FontWeight.Bold,
                        fontSize = 24.sp,
                        modifier = Modifier.padding(bottom = Dimens.bottomPadding)
                    )
                    config.description?.let {
                        // This gap appears only with a description and adds to the title's bottom
                        // padding.
                        Spacer(modifier = Modifier.height(10.dp))
                        Text(
                            text = it,
                            textAlign = TextAlign.Center,
                            color = LocalColors.current.textSecondary,
                            fontWeight = FontWeight.Normal,
                            fontSize = 17.sp
                        )
                    }
                    config.extraView?.let {
                        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
                        it()
                    }
                }
                Spacer(modifier = Modifier.weight(1f))
                // The footer sits outside the padded column, so it does not get the horizontal
                // padding.
                config.footerConfig?.let {
                    FooterView(config = it)
                }
            }
        }
    }
}
