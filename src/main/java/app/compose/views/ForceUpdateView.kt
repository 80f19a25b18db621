/*
 * Shows a full-screen prompt asking the user to update the app, made of a layered illustration, a
 * title, a message naming the affected feature and one button. Colors come from CompanyStore at
 * runtime and from fixed defaults in preview, so the screen can render without loaded company
 * data. Its only output is the onClick callback, fired when the button is tapped; what happens
 * next is up to the caller.
 */
package app.compose.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrero.bamboodata.R
import com.syrero.bamboodata.models.SyreRoAppFeature
import com.syrero.bamboodata.stores.CompanyStore
import app.compose.images.SizedImage
import compose.basicviews.BaseView
import theme2.Dimens
import theme2.AppTypography
import theme2.LocalColors
import theme2.defaultCompanyColorLight
import theme2.defaultCompanyColorLighter
import app.ui.buttons.renderBambooButton

/**
 * The feature argument picks the message: All gives the generic text, any other value inserts that
 * feature's label, and null falls back to the Custom label. onClick defaults to a no-op, so the
 * button does nothing unless the caller supplies an action.
 */
@Composable
fun forceUpdateView(
    feature: SyreRoAppFeature? = null,
    onClick: () -> Unit = { },
) {
    BaseView(modifier = Modifier.fillMaxSize()) {

        Column (modifier = Modifier.padding(Dimens.Spacing.padding), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // preview mode has no company colors loaded
            val color = if (LocalInspectionMode.current) defaultCompanyColorLighter else Color(CompanyStore.companyColorLighter)

            // Box draws its children in declaration order, so the back image is drawn first, the
            // tinted layer over it and the front image on top; the small per-layer offsets set how
            // the three drawings line up.
            Box (modifier = Modifier.padding(bottom = Dimens.Spacing.padding), contentAlignment = Alignment.Center) {
                SizedImage(imageRes = R.drawable.force_update_image_back, null, Modifier.offset(y = Dimens.Spacing.padding))
                // Only this middle layer is tinted, using the lighter company color chosen above.
                SizedImage(imageRes = R.drawable.force_update_image_tinted, null, Modifier.offset(x = 4.dp, y = 6.dp), colorFilter = ColorFilter.tint(color))
                SizedImage(imageRes = R.drawable.force_update_image_front, null, Modifier.offset(x = (-3).dp))
            }

            Text (
                text = stringResource(R.string.force_update_title),
                modifier = Modifier.padding(top = Dimens.Spacing.textPadding, bottom = Dimens.Spacing.titleBottomPadding),
                color = LocalColors.current.textPrimary,
                fontSize = AppTypography.title,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                softWrap = true
            )
            Text (
                text = (if (feature == SyreRoAppFeature.All) stringResource(R.string.force_update_message_all_features) else stringResource(R.string.force_update_message_feature, stringResource(feature?.labelResourceId ?: SyreRoAppFeature.Custom.labelResourceId))),
                modifier = Modifier.padding(bottom = Dimens.Spacing.textPadding),
                color =  LocalColors.current.textSecondary,
                fontSize = AppTypography.subtitle,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                softWrap = true
            )
            // The button takes the regular light shade rather than the lighter one used for the
            // image tint, with the same preview fallback.
            val buttonColor = if (LocalInspectionMode.current) defaultCompanyColorLight else Color(CompanyStore.companyColorLight)
            renderBambooButton(text = stringResource(R.string.force_update_button), color = buttonColor) { onClick() }
        }
    }
}
