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
    // A preview image is used when previewUrl is set; otherwise the default icon sits on the
    // company colour in a 40x40 box.
    val left = rowConfig.previewUrl?.let {
        LeftConfig.AvatarCompose(
            url = it,
            size = IconSize.XLARGE,
            contentScale = ContentScale.FillBounds
        )
    } ?: LeftConfig.WrappedIconCompose(
        resId = rowConfig.defaultResId,
        iconColor = LocalColors.current.textPrimary,
        backgroundColor = Color(CompanyStore.getCompanyColor()),
        iconSize = IconSize.SMALL,
        customSize = LeftConfig.CustomSize(
            width = 40,
            height = 40
        ),
        null
    )

    // A null title becomes an empty string, while the description is passed through as possibly
    // null.
    val middle = MiddleConfig.NameAndDescriptionSingleLinesCompose(
        name = rowConfig.title.orEmpty(),
        description = rowConfig.description,
        nameColor = colorResource(2131099816),
        descriptionColor = colorResource(2131099803),
        null
    )

    // Always enabled and without a divider, so every attachment row is clickable and rows stack
    // without separators.
    ListItem(
        hasDivider = false,
        isEnabled = true,
        left = left,
        middle = middle,
        onClick = onRowClicked
    )
}
