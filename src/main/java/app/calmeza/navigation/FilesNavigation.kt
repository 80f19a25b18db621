/*
 * Registers the file browsing destinations of a Compose navigation graph: a root files screen, a
 * folder detail screen, a file viewer, a document review screen and a folder picker used from the
 * review. Each destination reads its typed route from its back stack entry with toRoute and passes
 * the caller's navigation callbacks straight to its pane. The detail, viewer and review
 * destinations resolve CompanyFoldersViewModel with the CalmeZaScreen entry as store owner, so all
 * three get the one instance held by that entry. The folder picker does the same with
 * CompanyFileReviewViewModel scoped to the ReviewDocumentScreen entry, so the order of pushes on
 * the back stack matters.
 */
package app.calmeza.navigation

import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import app.calmeza.navigation.FilesRoute.CalmeZaScreen
import app.calmeza.navigation.FilesRoute.CysaVexDetailScreen
import app.calmeza.navigation.FilesRoute.FileViewerScreen
import app.calmeza.navigation.FilesRoute.ReviewDocumentFolderSelection
import app.calmeza.navigation.FilesRoute.ReviewDocumentScreen
import com.syrero.android.models.files.FileInfo
import com.syrero.android.models.files.Folder
import calmeza.fileviewer.CompanyFileViewerPane
import app.calmeza.folderselection.CompanyFileReviewViewModel
import calmeza.CompanyFoldersViewModel
import calmeza.CalmeZaPane
import app.calmeza.folderdetail.CysaVexDetailView
import kotlin.reflect.typeOf
import kotlinx.serialization.json.Json
import org.koin.androidx.compose.koinViewModel
import app.calmeza.folderselection.CompanyFileReviewDocumentPane
import app.calmeza.folderselection.CompanyFileReviewDocumentFolderSelectionPane
import app.base.viewmodel.ScaffoldViewModel

/**
 * Registers the root files destination. Its back stack entry owns the CompanyFoldersViewModel
 * that the detail, viewer and review destinations below look up.
 */
fun NavGraphBuilder.filesScreen(
    scaffoldViewModel: ScaffoldViewModel,
    onNavigateToCysaVexDetail: (Folder) -> Unit,
    onNavigateToFileReview: (Uri) -> Unit,
    onFileClick: (FileInfo) -> Unit
) {
    // The root destination has no custom transitions, and its own back stack entry (it) is handed
    // to the pane as the last argument; this is the entry the other destinations use as their view
    // model store owner.
    composable<CalmeZaScreen>(
        content = {
            CalmeZaPane(
                onNavigateToCysaVexDetail,
                onFileClick,
                scaffoldViewModel,
                onNavigateToFileReview,
                it
            )
        }
    )
}

/**
 * Registers the folder detail destination; the folder name and upload flag come from the route,
 * and review requests from the view get the route's folder name added to the URI before reaching
 * the caller.
 */
fun NavGraphBuilder.calmeZaDetailScreen(
    navController: NavHostController,
    onNavBack: () -> Unit,
    onFileClick: (FileInfo) -> Unit,
    onNavigateToFileReview: (Uri, String) -> Unit,
) {
    // On push the detail rises from below while the previous screen slides left; on back the
    // screen beneath slides in rightward and the detail drops down out of view.
    composable<CysaVexDetailScreen>(
        enterTransition = DetailEnterSlide,
        exitTransition = DetailExitSlide,
        popEnterTransition = DetailPopEnterSlide,
        popExitTransition = DetailPopExitSlide,
        content = { backStackEntry ->
            val route = backStackEntry.toRoute<CysaVexDetailScreen>()
            val folderName = route.folderName
            val canUpload = route.canUpload

            // The review view model is shared with the company files screen entry
            val parentEntry = remember(backStackEntry) {
                // getBackStackEntry throws if no CalmeZaScreen entry is on the back stack, so
                // this screen must only be opened above it. Keying remember on the entry does the
                // lookup once per entry, not on every recomposition.
                navController.getBackStackEntry<CalmeZaScreen>()
            }
            val foldersViewModel =
                koinViewModel<CompanyFoldersViewModel>(viewModelStoreOwner = parentEntry)

            CysaVexDetailView(
                folderName = folderName,
                isPrimaryActionVisible = canUpload,
                onNavBack = onNavBack,
                onFileClick = onFileClick,
                viewModel = foldersViewModel,
                onNavigateToFileReview = { uri ->
                    onNavigateToFileReview(uri, route.folderName)
                },
            )
        }
    )
}

/**
 * Registers the file viewer destination, whose route carries a whole FileInfo object rather than
 * simple values, which is why a custom NavType is supplied below.
 */
fun NavGraphBuilder.fileViewerScreen(
    scaffoldViewModel: ScaffoldViewModel,
    navController: NavHostController,
    onNavBack: () -> Unit
) {
    // toRoute uses this typeMap entry to rebuild the route's fileInfo from the stored argument;
    // the false passed to NavType marks the argument as not nullable.
    composable<FileViewerScreen>(
        // FileInfo travels as a JSON string in the navigation arguments
        typeMap = mapOf(
            typeOf<FileInfo>() to object : NavType<FileInfo>(false) {
                // Reads back the JSON string that put stored; a missing key yields null rather
                // than an exception, while malformed JSON makes decodeFromString throw.
                override fun get(bundle: Bundle, key: String): FileInfo? {
                    val string = bundle.getString(key)
                    return if (string != null) {
                        Json.decodeFromString(FileInfo.serializer(), string)
                    } else {
                        null
                    }
                }

                // Decodes the argument text taken from a route string; unlike get there is no null
                // branch, so missing or invalid JSON throws.
                override fun parseValue(value: String): FileInfo {
                    return Json.decodeFromString(FileInfo.serializer(), value)
                }

                // Stores the JSON form as a plain Bundle string, so get only has to decode it.
                override fun put(bundle: Bundle, key: String, value: FileInfo) {
                    bundle.putString(key, Json.encodeToString(FileInfo.serializer(), value))
                }

                override fun serializeAsValue(value: FileInfo): String {
                    // Uri.encode escapes the reserved characters of the JSON text, for example
                    // {"x":1} becomes %7B%22x%22%3A1%7D, so quotes, braces and slashes cannot
                    // split or corrupt the route string.
                    return Uri.encode(Json.encodeToString(FileInfo.serializer(), value))
                }
            }
        ),
        enterTransition = ViewerEnterSlide,
        exitTransition = ViewerExitSlide,
        popEnterTransition = ViewerPopEnterSlide,
        popExitTransition = ViewerPopExitSlide,
        content = { backStackEntry ->
            val route = backStackEntry.toRoute<FileViewerScreen>()
            val parentEntry = remember(backStackEntry) {
                // CalmeZaScreen must be on the back stack. The viewer gets the same review
                // view model instance as the files and detail screens.
                navController.getBackStackEntry<CalmeZaScreen>()
            }
            val foldersViewModel =
                koinViewModel<CompanyFoldersViewModel>(viewModelStoreOwner = parentEntry)
            CompanyFileViewerPane(
                fileInfo = route.fileInfo,
                scaffoldViewModel = scaffoldViewModel,
                onNavBack = onNavBack,
                foldersViewModel = foldersViewModel,
            )
        }
    )
}

/**
 * Review destination. It shares the review view model scoped to CalmeZaScreen, so that entry
 * must already be on the back stack.
 */
fun NavGraphBuilder.reviewDocumentScreen(
    scaffoldViewModel: ScaffoldViewModel,
    navController: NavHostController,
    onNavBack: () -> Unit,
    onSavedFileReturn: (savedFolderInfo: Folder) -> Unit,
    onFolderSelection: () -> Unit,
) {
    // Review rises from below on push and the previous screen slides left; on back the screen
    // beneath enters rightward and the review slides down.
    composable<ReviewDocumentScreen>(
        enterTransition = ReviewEnterSlide,
        exitTransition = ReviewExitSlide,
        popEnterTransition = ReviewPopEnterSlide,
        popExitTransition = ReviewPopExitSlide,
        content = { backStackEntry ->
            val route = backStackEntry.toRoute<ReviewDocumentScreen>()
            val parentEntry = remember(backStackEntry) {
                // The pane gets both this shared folders view model and its own backStackEntry;
                // the folder picker below uses this ReviewDocumentScreen entry as the owner of its
                // view model.
                navController.getBackStackEntry<CalmeZaScreen>()
            }
            val foldersViewModel =
                koinViewModel<CompanyFoldersViewModel>(viewModelStoreOwner = parentEntry)
            val uriString = route.uriString
            val folderName = route.folderName
            CompanyFileReviewDocumentPane(
                scaffoldViewModel = scaffoldViewModel,
                companyFoldersViewModel = foldersViewModel,
                backStackEntry = backStackEntry,
                uriString = uriString,
                folderName = folderName,
                onNavBack = onNavBack,
                onSavedFileReturn = onSavedFileReturn,
                onFolderSelection = onFolderSelection,
            )
        }
    )
}

/**
 * Registers the folder picker opened from the review screen; it can only be pushed while a
 * ReviewDocumentScreen entry is on the back stack.
 */
fun NavGraphBuilder.reviewDocumentFolderSelectionScreen(
    scaffoldViewModel: ScaffoldViewModel,
    navController: NavHostController,
    onNavBack: () -> Unit,
    onFolderSelection: () -> Unit,
) {
    // Unlike the other destinations, this one moves horizontally in both directions: leftward on
    // push and when covered, rightward on back.
    composable<ReviewDocumentFolderSelection>(
        enterTransition = FolderSelectionEnterSlide,
        exitTransition = FolderSelectionExitSlide,
        popEnterTransition = FolderSelectionPopEnterSlide,
        popExitTransition = FolderSelectionPopExitSlide,
        content = { backStackEntry ->
            // The folder selection view model is shared with the review document entry
            val parentEntry = remember(backStackEntry) {
                // getBackStackEntry throws IllegalArgumentException when no ReviewDocumentScreen
                // entry exists; otherwise both screens get the same CompanyFileReviewViewModel,
                // which is cleared only when the review entry is popped.
                navController.getBackStackEntry<ReviewDocumentScreen>()
            }
            val folderSelectionViewModel =
                koinViewModel<CompanyFileReviewViewModel>(viewModelStoreOwner = parentEntry)
            CompanyFileReviewDocumentFolderSelectionPane(
                scaffoldViewModel = scaffoldViewModel,
                viewModel = folderSelectionViewModel,
                onNavBack = onNavBack,
                onFolderSelected = onFolderSelection,
            )
        }
    )
}
