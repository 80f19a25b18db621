/*
 * Turns an AttachmentRowConfig into a single enabled list item with no divider, and forwards
 * clicks to onRowClicked.
 */
package minoTec.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import app.compose.images.IconSize
import ui.row.LeftConfig
import ui.row.MiddleConfig
import rows.compose.ListItem
import com.syrero.bamboodata.stores.CompanyStore
import theme2.LocalColors

@Composable
fun AttachmentRowView(
    rowConfig: AttachmentRowConfig,
    onRowClicked: () -> Unit
) {
    // A preview URL becomes an extra-large avatar stretched to fill its bounds. Without one, the
    // fallback icon is tinted with the primary text colour on a 40 by 40 box filled with the
    // company colour from CompanyStore.
    val left = rowConfig.previewUrl?.let {
        LeftConfig.AvatarCompose(
            url = it,
            imageSize = IconSize.XLARGE,
            contentScale = ContentScale.FillBounds
        )
    } ?: LeftConfig.WrappedIconCompose(
        iconResId = rowConfig.defaultResId,
        iconTint = LocalColors.current.textPrimary,
        bgColor = Color(CompanyStore.getCompanyColor()),
        iconSize = IconSize.SMALL,
        boxSize = LeftConfig.CustomSize(
            width = 40,
            height = 40
        )
    )

    // A null title shows as an empty name, while the description is passed on unchanged and may be
    // null.
    val middle = MiddleConfig.NameAndDescriptionSingleLinesCompose(
        name = rowConfig.title.orEmpty(),
        description = rowConfig.description,
        nameTint = colorResource(2131099816),
        descriptionTint = colorResource(2131099803)
    )

    ListItem(
        showDivider = false,
        enabled = true,
        leftConfig = left,
        middleConfig = middle,
        onClick = onRowClicked
    )
}
