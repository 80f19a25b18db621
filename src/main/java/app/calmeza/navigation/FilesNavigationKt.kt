/*
 * Builds the nested Files navigation graph and connects each screen's callbacks to NavController
 * calls. The files list opens a folder detail, a document review or the file viewer. The folder
 * detail opens the viewer or a review tied to its folder. The review screen opens folder selection
 * or, after saving, returns to a folder detail, and every back callback pops one entry off the
 * shared back stack.
 */
package app.calmeza.navigation

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navOptions
import androidx.navigation.navigation
import app.base.viewmodel.ScaffoldViewModel
import app.navigation.routes.MainRoutes
import com.syrero.android.models.files.FileInfo
import com.syrero.android.models.files.Folder

fun NavGraphBuilder.addFilesGraph(
    navController: NavHostController,
    scaffoldViewModel: ScaffoldViewModel,
) {
    // The graph is entered through MainRoutes.Files and always lands on FilesRoute.CalmeZaScreen
    // first, which is also the entry navigateToFolderUpload pops back to.
    navigation<MainRoutes.Files>(
        startDestination = FilesRoute.CalmeZaScreen
    ) {
        filesScreen(
            scaffoldViewModel = scaffoldViewModel,
            onNavigateToCysaVexDetail = { folder ->
                navigateToFolder(navController, folder)
            },
            onNavigateToFileReview = { uri ->
                navigateToUri(
                    navController,
                    uri
                )
            },
            onFileClick = { fileInfo ->
                navigateToFileInfo(
                    navController,
                    fileInfo
                )
            }
        )

        // This screen's onFileClick and the list's onFileClick both end at FileViewerScreen with
        // the same FileInfo argument; only this screen's review callback also carries a folder
        // name.
        calmeZaDetailScreen(
            navController = navController,
            onNavBack = {
                popFromPreview(navController)
            },
            onFileClick = { fileInfo ->
                navigateToFileDetails(navController, fileInfo)
            },
            onNavigateToFileReview = { uri, folderName ->
                navigateToUploadTarget(navController, uri, folderName)
            },
        )

        // onSavedFileReturn may receive a null folder, and navigateToFolderUpload handles that
        // case.
        reviewDocumentScreen(
            scaffoldViewModel = scaffoldViewModel,
            navController = navController,
            onNavBack = {
                popFromFiles(navController)
            },
            onSavedFileReturn = { folder ->
                navigateToFolderUpload(navController, folder)
            },
            onFolderSelection = {
                navigateToRecent(navController)
            }
        )

        // Choosing a folder here pops back to the review screen beneath it; the route itself
        // passes no result back.
        reviewDocumentFolderSelectionScreen(
            scaffoldViewModel = scaffoldViewModel,
            navController = navController,
            onNavBack = {
                popFromRecent(navController)
            },
            onFolderSelection = {
                popFromSearch(navController)
            },
        )

        fileViewerScreen(
            scaffoldViewModel = scaffoldViewModel,
            navController = navController,
            onNavBack = {
                popFromUpload(navController)
            },
        )
    }
}

private fun navigateToRecent(
    navController: NavController,
) {
    navController.navigate(FilesRoute.ReviewDocumentFolderSelection)
}

private fun navigateToFolder(
    navController: NavController,
    folder: Folder,
) {
    // A null folder name is passed as an empty string, and launchSingleTop keeps a repeated tap
    // from stacking another detail screen when one is already on top.
    navController.navigate(
        route = FilesRoute.CysaVexDetailScreen(
            folderName = folder.name.orEmpty(),
            canUpload = folder.canUploadFiles()
        ),
        navOptions {
            launchSingleTop = true
        }
    )
}

private fun popFromRecent(navController: NavController) {
    navController.popBackStack()
}

private fun popFromSearch(navController: NavController) {
    navController.popBackStack()
}

private fun popFromUpload(navController: NavController) {
    navController.popBackStack()
}

private fun navigateToUri(
    navController: NavController,
    uri: Uri,
) {
    // The route carries the Uri as a String built with toString().
    navController.navigate(FilesRoute.ReviewDocumentScreen(uri.toString()))
}

private fun navigateToFileInfo(navController: NavController, fileInfo: FileInfo) {
    navController.navigate(FilesRoute.FileViewerScreen(fileInfo = fileInfo))
}

private fun popFromPreview(navController: NavController) {
    navController.popBackStack()
}

private fun navigateToFileDetails(navController: NavController, fileInfo: FileInfo) {
    navController.navigate(FilesRoute.FileViewerScreen(fileInfo = fileInfo))
}

private fun navigateToUploadTarget(navController: NavController, uri: Uri, folderName: String) {
    // Unlike navigateToUri, this also passes the folder the review was started from.
    navController.navigate(FilesRoute.ReviewDocumentScreen(uri.toString(), folderName))
}

private fun popFromFiles(navController: NavController) {
    navController.popBackStack()
}

private fun navigateToFolderUpload(
    navController: NavController,
    folder: Folder?,
) {
    // Clears every entry above the files list while keeping the list itself (inclusive = false)
    // and dropping saved state, so back from the new folder detail returns to the list rather than
    // to the review screens.
    navController.popBackStack(route = FilesRoute.CalmeZaScreen, inclusive = false, saveState = false)
    // A null folder gives an empty name and canUpload false.
    navController.navigate(FilesRoute.CysaVexDetailScreen(
        folderName = folder?.name.orEmpty(),
        canUpload = folder != null && folder.canUploadFiles()
    ))
}
