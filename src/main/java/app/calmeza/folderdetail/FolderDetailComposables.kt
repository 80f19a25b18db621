/*
 * Exposes composable content as stored lambda values, each delegating to a render function in a
 * nested object, so the same lambda instance is returned on every access. The content and bottom
 * bar lambdas both show the empty-folder view. The files-list lambda loads the folder and hands
 * its files to CalmeZaList.
 */
package app.calmeza.folderdetail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.encore.theme.EncoreTheme
import calmeza.loadFolder
import com.syrero.android.models.files.FileInfo

object FolderDetailComposables {

    /**
     * The LazyItemScope receiver lets this be passed as item content, and with(...) brings the
     * renderItemSpacer extension into scope.
     */
    val itemSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        with(ItemSpacerLambda) { renderItemSpacer() }
    }

    val contentLambda: @Composable () -> Unit = {
        ContentLambda.renderContent()
    }

    private val filesListLambda: @Composable () -> Unit = {
        FilesListLambda.renderFilesList()
    }

    private val bottomBarLambda: @Composable () -> Unit = {
        BottomBarLambda.renderBottomBar()
    }

    object FilesListLambda {
        @Composable
        fun renderFilesList() {
            // Called directly in the composable body, so it runs again whenever renderFilesList
            // recomposes; only the files are used.
            val folderResult = loadFolder()
            CalmeZaList(
                files = folderResult.files,
                onFileClick = ::noopFileSelected,
                onRefresh = ::noopAction
            )
        }

        /**
         * CalmeZaList receives click and refresh callbacks, but both are ignored here.
         */
        private fun noopFileSelected(@Suppress("UNUSED_PARAMETER") file: FileInfo) {
        }

        private fun noopAction() {
        }
    }

    object ItemSpacerLambda {
        @Composable
        fun LazyItemScope.renderItemSpacer() {
            Spacer(modifier = Modifier.size(EncoreTheme.spacing.itemSpacing))
        }
    }

    object ContentLambda {
        @Composable
        fun renderContent() {
            EmptyFolderView()
        }
    }

    object BottomBarLambda {
        @Composable fun renderBottomBar() {
            EmptyFolderView()
        }
    }
}
