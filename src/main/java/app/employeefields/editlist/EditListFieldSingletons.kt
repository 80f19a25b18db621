package app.employeefields.editlist

import androidx.compose.runtime.Composable
import app.encore.theme.IconSize
import app.encore.theme.companyColorStrong
import encore.components.images.iconContent
import encore.icons.IconIds

object EditListFieldSingletons {
    /**
     * Built once and shared, so every caller gets the same lambda. The tint is read each time it
     * is composed.
     */
    private val editImage: @Composable () -> Unit = {
        iconContent(
            iconId = IconIds.editIcon, iconSize = IconSize.MEDIUM_20, iconTint = companyColorStrong()
        )
    }

    fun getEditImage(): @Composable () -> Unit {
        return editImage
    }
}
