/*
 * Shows a modal, full-screen list of folders so the user can pick one. The pane connects the view
 * model to a stateless view, which lays out a top bar and a scrolling list. On first composition
 * the pane asks the view model to load folders and hides the scaffold's loading indicator. It
 * collects the view state and the folder list with lifecycle awareness. Tapping a row sends the
 * folder's id and name to the view model's selectFolder, then calls the caller's onFolderSelected.
 */
package app.calmeza.folderselection

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.viewmodel.ScaffoldViewModel
import app.base.viewmodel.ViewState
import app.di4.EncoreView
import app.encore.theme.EncoreTheme
import app.topappbar.EncoreTopAppBarState
import components.divider.EncoreHorizontalDivider
import calmeza.CompanyFileIcons
import calmeza.CompanyFileStrings
import com.syrero.android.models.files.Folder2
import org.koin.androidx.compose.koinViewModel

@Composable
fun CompanyFileReviewDocumentFolderSelectionPane(
    scaffoldViewModel: ScaffoldViewModel,
    viewModel: CompanyFileReviewViewModel = koinViewModel(),
    onNavBack: () -> Unit,
    onFolderSelected: () -> Unit
) {
    val viewState by viewModel.state.collectAsStateWithLifecycle()

    // The Unit key makes this run once each time the pane enters composition, not on every
    // recomposition; hideLoading runs only after loadFolders returns.
    LaunchedEffect(Unit) {
        viewModel.loadFolders()
        scaffoldViewModel.hideLoading()
    }

    val folders by viewModel.folders.collectAsStateWithLifecycle()

    CompanyFileReviewDocumentFolderSelectionView(
        folders = folders,
        loadingState = viewState,
        onNavBack = onNavBack,
        onFolderSelected = { categoryId, folderName ->
            viewModel.selectFolder(categoryId, folderName)
            onFolderSelected()
        }
    )
}

@Composable
fun CompanyFileReviewDocumentFolderSelectionView(
    folders: List<Folder2>,
    loadingState: ViewState,
    onNavBack: () -> Unit,
    onFolderSelected: (String, String) -> Unit
) {
    EncoreView(
        viewState = loadingState,
        topAppBarState = EncoreTopAppBarState(
            title = stringResource(CompanyFileStrings.folderSelectionTitle),
            leftIconResId = CompanyFileIcons.back,
            isModal = true,
            onClickLeftIcon = { onNavBack() }
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(EncoreTheme.colors.surface.base)
        ) {
            FolderSelectionList(
                folders = folders,
                onFolderSelected = onFolderSelected
            )
        }
    }
}

@Composable
fun FolderListItem(
    folder: Folder2,
    onFolderSelected: (String, String) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onFolderSelected(folder.id.toString(), folder.name ?: "") }
            .padding(EncoreTheme.spacing.medium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = folder.name ?: "",
            modifier = Modifier.weight(1f),
            color = EncoreTheme.colors.text.neutral
        )
    }
}

@Composable
fun FolderSelectionList(
    folders: List<Folder2>,
    onFolderSelected: (String, String) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        items(folders) { folder ->
            FolderListItem(
                folder = folder,
                onFolderSelected = onFolderSelected
            )
            // A divider follows every row, including the last. Its start inset matches the row's
            // medium padding, so it lines up with the text's left edge.
            EncoreHorizontalDivider(
                modifier = Modifier.padding(start = EncoreTheme.spacing.medium)
            )
        }
    }
}
