/*
 * Renders a read-only folder picker. A text field shows the selected folder's name and anchors an
 * exposed dropdown that lists every folder passed in. The component keeps no state of its own: the
 * caller owns the expanded flag and the selection, and is told about clicks through
 * onExpandedChange, onFolderSelected and onDismissRequest. The company colour from CompanyStore
 * tints the field's focused parts, the trailing chevron and the menu item icons, and LocalColors
 * theme values fill the rest.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.files.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import app.compose.images.IconSize
import app.compose.images.SizedImage
import app.compose.images.WrappedIconComposeView as renderWrappedIcon
import com.syrero.bamboo.R
import com.syrero.android.models.files.Folder2
import com.syrero.bamboodata.stores.CompanyStore
import theme2.LocalColors

@Composable
fun FolderSelection(
    expanded: Boolean,
    selectedFolder: Folder2?,
    folders: List<Folder2>,
    onFolderSelected: (Folder2) -> Unit,
    onExpandedChange: (Boolean) -> Unit,
    onDismissRequest: () -> Unit
) {
    // Converted once per recomposition and shared by the field and the menu, so both use the same
    // tint; Color(Int) reads the value as a packed ARGB colour.
    val companyColor = Color(CompanyStore.companyColor)
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = onExpandedChange
    ) {
        // A null selection or a folder with a null name shows as an empty string.
        FolderSelectionTextField(
            text = selectedFolder?.name ?: "",
            color = companyColor,
            expanded = expanded
        )
        FolderSelectionDropdownMenu(
            expanded = expanded,
            folders = folders,
            color = companyColor,
            onFolderSelected,
            onDismissRequest
        )
    }
}

@Composable
private fun ExposedDropdownMenuBoxScope.FolderSelectionDropdownMenu(
    expanded: Boolean,
    folders: List<Folder2>,
    color: Color,
    onFolderSelected: (Folder2) -> Unit,
    onDismissRequest: () -> Unit
) {
    ExposedDropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        containerColor = LocalColors.current.surface
    ) {
        // Adds one item per folder, in list order. A click only reports the folder, so closing the
        // menu and storing the choice are left to the caller through expanded and
        // onFolderSelected.
        folders.forEach { folder ->
            DropdownMenuItem(
                text = { Text(text = folder.name ?: "") },
                onClick = { onFolderSelected(folder) },
                leadingIcon = {
                    renderWrappedIcon(R.drawable.ic_chevron_down, color, LocalColors.current.iconBackground())
                }
            )
        }
    }
}

@Composable
private fun ExposedDropdownMenuBoxScope.FolderSelectionTextField(
    text: String,
    color: Color,
    expanded: Boolean
) {
    val labelColor = LocalColors.current.textSecondary
    val supportingTextColor = LocalColors.current.textSecondary
    val indicatorColor = LocalColors.current.border
    // Focused and disabled states take the company colour, while unfocused states fall back to the
    // theme's secondary text and border colours.
    val colors = TextFieldDefaults.colors(
        disabledTextColor = color,
        focusedIndicatorColor = color,
        unfocusedIndicatorColor = indicatorColor,
        disabledIndicatorColor = color,
        focusedTrailingIconColor = color,
        focusedLabelColor = color,
        unfocusedLabelColor = labelColor,
        disabledLabelColor = color,
        focusedSupportingTextColor = color,
        unfocusedSupportingTextColor = supportingTextColor,
        disabledSupportingTextColor = color,
        errorSupportingTextColor = color
    )
    // Read-only field that only anchors the dropdown menu
    TextField(
        value = text,
        onValueChange = {},
        modifier = Modifier
            .menuAnchor(MenuAnchorType.PrimaryNotEditable, true)
            .fillMaxWidth(),
        readOnly = true,
        label = FolderSelectionSingletons.lambda,
        trailingIcon = { TrailingIcon(expanded) },
        colors = colors
    )
}

@Composable
private fun TrailingIcon(expanded: Boolean) {
    // The chevron points up while the menu is open and down while it is closed, following the
    // expanded flag passed in.
    val imageResource = if (expanded) {
        R.drawable.ic_chevron_up
    } else {
        R.drawable.ic_chevron_down
    }

    // Reads the company colour itself instead of taking it as a parameter, so it matches the
    // field's tint only while CompanyStore returns the same value.
    val colorFilter = ColorFilter.Companion.tint(Color(CompanyStore.companyColor))

    SizedImage(imageResource, size = IconSize.LARGE, colorFilter = colorFilter)
}
