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
            iconResId = IconIds.editIcon, iconSize = IconSize.MEDIUM_20, iconColor = companyColorStrong()
        )
    }

    /**
     * The check mark that marks the selected option of a list field, in the company colour.
     */
    val checkIcon: @Composable () -> Unit = {
        iconContent(
            iconResId = IconIds.checkmark, iconSize = IconSize.MEDIUM_20, iconColor = companyColorStrong()
        )
    }

    fun getEditImage(): @Composable () -> Unit {
        return editImage
    }
}
