/*
 * Renders a search-results section: a padded column holding a semi-bold heading in the company
 * medium colour, with the shared company file list below it.
 */
package app.calmeza.search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.calmeza.folderdetail.CalmeZaList
import com.syrero.android.models.files.FileData
import com.syrero.android.models.files.FileInfo
import app.encore.theme.EncoreTheme
import app.encore.theme.companyColorMedium
import androidx.compose.ui.text.font.FontWeight

/**
 * Shows a section title above the company files list; the list and its refresh and click callbacks
 * go straight to CalmeZaList.
 */
@Composable
internal fun FileSearchList(
    list: List<FileData>?,
    searchSectionTitle: String,
    onRefresh: () -> Unit,
    onFileClick: (FileInfo) -> Unit
) {
    // The horizontal padding wraps both the title and the list, so their left edges line up.
    Column(modifier = Modifier.padding(horizontal = EncoreTheme.spacing.contentPadding)) {
        // The top padding separates the heading from the content above it, and titleBottomPadding
        // sets the gap down to the list.
        Text(
            text = searchSectionTitle,
            modifier = Modifier.padding(
                top = EncoreTheme.spacing.contentPadding,
                bottom = EncoreTheme.spacing.titleBottomPadding
            ),
            color = companyColorMedium(),
            fontSize = EncoreTheme.fontSize.sectionTitle.fontSize,
            fontWeight = FontWeight.SemiBold
        )
        // A null list is forwarded unchanged; onRefresh is passed by name and the other two
        // arguments by position.
        CalmeZaList(list, onFileClick, onRefresh = onRefresh)
    }
}
