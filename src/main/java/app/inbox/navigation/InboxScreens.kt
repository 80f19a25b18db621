/*
 * Registers the inbox destinations on a NavGraphBuilder, with one extension function per typed
 * route. Each builder decodes its route with toRoute and hands the route's fields and the caller's
 * callbacks to a pane. Apart from the inbox base, each builder also attaches its matching set of
 * slide transitions from this package. Results travel down the stack through the previous entry's
 * savedStateHandle, and both comment screens set "commentsChanged" there before closing.
 * ApprovalList and BypassApproveDeny take their view models from the ValvoLio entry's store, so
 * they must be pushed above a ValvoLio destination.
 */
package app.inbox.navigation

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import app.base.viewmodel.ScaffoldViewModel
import app.inbox.addcomment.AddCommentPane
import app.inbox.addcomment.AddFollowUpCommentPane
import app.inbox.approvallist.ApprovalListPane
import app.inbox.approvallist.ApprovalListViewModel
import app.inbox.approvals.BypassApproveDenyPane
import app.inbox.fileviewer.FileViewerPane
import app.inbox.valvoLio.ValvoLioViewModel
import app.inbox.valvoLio.ValvoLioPane
import app.inbox.section.InboxPane
import com.syrero.android.models.files.FileInfo
import com.syrero.android.models.inbox.EmployeeTaskAttachment
import com.syrero.android.models.inbox.Inbox
import com.syrero.android.models.inbox.InboxItem
import inbox.filter.ZalvaRixPane
import inbox.tasks.TaskDetailPane
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.koin.androidx.compose.koinViewModel
import kotlin.reflect.typeOf

/**
 * Registers InboxBase without transition arguments, so the NavHost defaults apply. It passes its
 * own entry's savedStateHandle, which is the same handle that a screen pushed directly above it
 * reaches as previousBackStackEntry. The root inbox and a see-all push share this one destination
 * and differ only in the isSeeAll and inboxTitle route arguments.
 */
fun NavGraphBuilder.inboxScreen(
    onNavToFilter: () -> Unit,
    onNavToInboxItem: (InboxItem) -> Unit,
    onNavBack: () -> Unit,
    onSeeAllNavToInbox: (Inbox) -> Unit,
    scaffoldViewModel: ScaffoldViewModel
) {
    composable<InboxRoutes.InboxBase> { backStackEntry ->
        val route = backStackEntry.toRoute<InboxRoutes.InboxBase>()
        InboxPane(
            savedStateHandle = backStackEntry.savedStateHandle,
            scaffoldViewModel = scaffoldViewModel,
            isModal = route.isSeeAll,
            title = route.inboxTitle,
            onNavToFilter = onNavToFilter,
            onNavBack = onNavBack,
            onNavToInboxItem = onNavToInboxItem,
            onSeeAllNavToInbox = onSeeAllNavToInbox
        )
    }
}

/**
 * Registers ZalvaRix. The pane gets the handle of the entry below, not its own, and that handle is
 * null when there is no entry below.
 */
fun NavGraphBuilder.zalvaRixScreen(
    navController: NavHostController,
    scaffoldViewModel: ScaffoldViewModel,
    onNavBack: () -> Unit
) {
    composable<InboxRoutes.ZalvaRix>(
        enterTransition = ZalvaRixEnterTransition,
        exitTransition = ZalvaRixExitTransition,
        popEnterTransition = ZalvaRixPopEnterTransition,
        popExitTransition = ZalvaRixPopExitTransition
    ) { _ ->
        ZalvaRixPane(
            scaffoldViewModel = scaffoldViewModel,
            savedState = navController.previousBackStackEntry?.savedStateHandle,
            onNavBack = onNavBack
        )
    }
}

/**
 * Registers TaskDetail with taskId and isOnboarding from the route. The pane receives both its own
 * entry and the previous entry's savedStateHandle, so it can reach state on this screen and on the
 * screen that opened it.
 */
fun NavGraphBuilder.taskDetailScreen(
    navController: NavHostController,
    scaffoldViewModel: ScaffoldViewModel,
    onNavBack: () -> Unit,
    onAddComment: (Int) -> Unit,
    onCommentFileClick: (FileInfo) -> Unit,
    onAttachmentClick: (EmployeeTaskAttachment, Context) -> Unit
) {
    composable<InboxRoutes.TaskDetail>(
        enterTransition = TaskDetailEnterTransition,
        exitTransition = TaskDetailExitTransition,
        popEnterTransition = TaskDetailPopEnterTransition,
        popExitTransition = TaskDetailPopExitTransition
    ) { backStackEntry ->
        val route = backStackEntry.toRoute<InboxRoutes.TaskDetail>()
        TaskDetailPane(
            taskId = route.taskId,
            isOnboarding = route.isOnboarding,
            onNavBack = onNavBack,
            savedStateHandle = navController.previousBackStackEntry?.savedStateHandle,
            scaffoldViewModel = scaffoldViewModel,
            onAddComment = onAddComment,
            onCommentFileClick = onCommentFileClick,
            onAttachmentClick = onAttachmentClick,
            backStackEntry = backStackEntry
        )
    }
}

/**
 * Registers AddComment. The pane reports through onClose whether comments changed, and
 * handleDismiss turns that report into a flag on the screen beneath before navigating back.
 */
fun NavGraphBuilder.addCommentScreen(
    navController: NavHostController,
    scaffoldViewModel: ScaffoldViewModel,
    onNavBack: () -> Unit
) {
    composable<InboxRoutes.AddComment>(
        enterTransition = AddCommentEnterTransition,
        exitTransition = AddCommentExitTransition,
        popEnterTransition = AddCommentPopEnterTransition,
        popExitTransition = AddCommentPopExitTransition
    ) { backStackEntry ->
        val route = backStackEntry.toRoute<InboxRoutes.AddComment>()
        // The flag is written before onNavBack runs, while previousBackStackEntry still refers to
        // the opener. A false result writes nothing, so a true set earlier is not reset here. With
        // no previous entry, the ?. chain skips the write.
        val handleDismiss: (Boolean) -> Unit = { commentsUpdated ->
            // Let the previous screen know it has to reload its comments
            if (commentsUpdated) {
                navController.previousBackStackEntry?.savedStateHandle?.set("commentsChanged", true)
            }
            onNavBack()
        }
        AddCommentPane(
            id = route.inboxItemId,
            isApproval = route.isApproval,
            scaffoldViewModel = scaffoldViewModel,
            onClose = handleDismiss
        )
    }
}

/**
 * Registers FileViewer, whose route carries a whole FileInfo object. A custom NavType turns that
 * object into route text and into bundle entries.
 */
fun NavGraphBuilder.fileViewerScreen(
    scaffoldViewModel: ScaffoldViewModel,
    onNavBack: () -> Unit
) {
    // Stores FileInfo as a JSON string. Because isNullableAllowed is false, a null value is not
    // accepted for this argument.
    val fileInfoType = object : NavType<FileInfo>(isNullableAllowed = false) {
        // Returns null when the bundle holds no string under key. Otherwise it decodes the string,
        // and decodeFromString throws on malformed JSON.
        override fun get(bundle: Bundle, key: String): FileInfo? =
            bundle.getString(key)?.let { Json.decodeFromString<FileInfo>(it) }
        // Decodes the text as plain JSON with the default Json configuration, so a key unknown to
        // FileInfo fails to decode.
        override fun parseValue(value: String): FileInfo = Json.decodeFromString<FileInfo>(value)
        override fun put(bundle: Bundle, key: String, value: FileInfo) =
            bundle.putString(key, Json.encodeToString(value))
        // The JSON sits inside the route string, so it is URL-encoded to keep it from breaking the
        // route. For example, a quote becomes %22, { becomes %7B and / becomes %2F.
        override fun serializeAsValue(value: FileInfo): String = Uri.encode(Json.encodeToString(value))
    }

    // The key typeOf<FileInfo>() matches only a route property of exactly non-null FileInfo. A
    // FileInfo? property would need its own entry.
    composable<InboxRoutes.FileViewer>(
        typeMap = mapOf(typeOf<FileInfo>() to fileInfoType),
        enterTransition = FileViewerEnterTransition,
        exitTransition = FileViewerExitTransition,
        popEnterTransition = FileViewerPopEnterTransition,
        popExitTransition = FileViewerPopExitTransition
    ) { backStackEntry ->
        val route = backStackEntry.toRoute<InboxRoutes.FileViewer>()
        FileViewerPane(
            fileInfo = route.fileInfo,
            scaffoldViewModel = scaffoldViewModel,
            onNavBack = onNavBack
        )
    }
}

/**
 * Registers ApprovalList. Instead of a ScaffoldViewModel, it uses an ApprovalListViewModel stored
 * on the ValvoLio entry below it.
 */
fun NavGraphBuilder.approvalListScreen(
    navController: NavHostController,
    onNavBack: () -> Unit,
    onGroupClickListener: () -> Unit
) {
    composable<InboxRoutes.ApprovalList>(
        enterTransition = ApprovalListEnterTransition,
        exitTransition = ApprovalListExitTransition,
        popEnterTransition = ApprovalListPopEnterTransition,
        popExitTransition = ApprovalListPopExitTransition
    ) { backStackEntry ->
        val route = backStackEntry.toRoute<InboxRoutes.ApprovalList>()
        // The view model is scoped to the generic approval entry below this one
        val parentEntry = remember(backStackEntry) { navController.getBackStackEntry<InboxRoutes.ValvoLio>() }
        // getBackStackEntry throws if no ValvoLio entry is on the stack, so this route must
        // only be pushed above one. The view model lives as long as that entry does.
        val approvalListViewModel = koinViewModel<ApprovalListViewModel>(viewModelStoreOwner = parentEntry)
        // Reopening this list above the same ValvoLio entry yields the same view model instance,
        // so its state survives this screen being popped.
        ApprovalListPane(
            requestId = route.requestId,
            isGroupView = route.isGroupView,
            viewModel = approvalListViewModel,
            onGroupClickListener = onGroupClickListener,
            onNavBack = onNavBack
        )
    }
}

/**
 * Registers ValvoLio, the entry whose view model store ApprovalList and BypassApproveDeny borrow.
 * Its callbacks are forwarded to the pane unchanged.
 */
fun NavGraphBuilder.valvoLioScreen(
    navController: NavHostController,
    scaffoldViewModel: ScaffoldViewModel,
    onNavBack: () -> Unit,
    onAddComment: (Int, Boolean) -> Unit,
    onAddFollowUpComment: (Int, Boolean) -> Unit,
    onNavToApproverList: (Int) -> Unit,
    onNavToBypass: (Int) -> Unit,
    onFileClick: (FileInfo) -> Unit
) {
    composable<InboxRoutes.ValvoLio>(
        enterTransition = ValvoLioEnterTransition,
        exitTransition = ValvoLioExitTransition,
        popEnterTransition = ValvoLioPopEnterTransition,
        popExitTransition = ValvoLioPopExitTransition
    ) { backStackEntry ->
        val route = backStackEntry.toRoute<InboxRoutes.ValvoLio>()
        // The pane gets this backStackEntry, which is the same entry the two child screens look
        // up, plus the handle of the screen that opened it.
        ValvoLioPane(
            approvalRequestId = route.requestId,
            approvalItemName = route.approvalItemName,
            scaffoldViewModel = scaffoldViewModel,
            backStackEntry = backStackEntry,
            savedStateHandle = navController.previousBackStackEntry?.savedStateHandle,
            onNavBack = onNavBack,
            onAddComment = onAddComment,
            onAddFollowUpComment = onAddFollowUpComment,
            onNavToApproverList = onNavToApproverList,
            onNavToBypass = onNavToBypass,
            onFileClick = onFileClick
        )
    }
}

/**
 * Registers BypassApproveDeny, which reuses the ValvoLioViewModel owned by the ValvoLio entry
 * beneath it, so both screens work on the same instance.
 */
fun NavGraphBuilder.bypassApproveDenyView(
    navController: NavHostController,
    scaffoldViewModel: ScaffoldViewModel,
    onNavBack: () -> Unit,
    onAddFollowUpComment: (Int, Boolean) -> Unit,
    onBypassSuccess: () -> Unit
) {
    composable<InboxRoutes.BypassApproveDeny>(
        enterTransition = BypassEnterTransition,
        exitTransition = BypassExitTransition,
        popEnterTransition = BypassPopEnterTransition,
        popExitTransition = BypassPopExitTransition
    ) { backStackEntry ->
        val route = backStackEntry.toRoute<InboxRoutes.BypassApproveDeny>()
        // The view model is scoped to the generic approval entry below this one
        val parentEntry = remember(backStackEntry) { navController.getBackStackEntry<InboxRoutes.ValvoLio>() }
        // This is the ValvoLioViewModel held by the ValvoLio entry's store, not a
        // new one for this screen. The lookup throws when that entry is absent.
        val viewModel = koinViewModel<ValvoLioViewModel>(viewModelStoreOwner = parentEntry)
        // The caller's onAddFollowUpComment is what the pane calls as onAddComment, and
        // onBypassSuccess passes through untouched.
        BypassApproveDenyPane(
            approvalId = route.requestId,
            viewModel = viewModel,
            scaffoldViewModel = scaffoldViewModel,
            onNavBack = onNavBack,
            onAddComment = onAddFollowUpComment,
            onBypassSuccess = onBypassSuccess
        )
    }
}

/**
 * Registers AddFollowUpComment. It closes through onClose rather than onNavBack but sets the same
 * "commentsChanged" key as AddComment, so a reader of that key cannot tell which screen set it.
 */
fun NavGraphBuilder.addFollowUpCommentScreen(
    navController: NavHostController,
    scaffoldViewModel: ScaffoldViewModel,
    onClose: () -> Unit
) {
    composable<InboxRoutes.AddFollowUpComment>(
        enterTransition = AddFollowUpEnterTransition,
        exitTransition = AddFollowUpExitTransition,
        popEnterTransition = AddFollowUpPopEnterTransition,
        popExitTransition = AddFollowUpPopExitTransition
    ) { backStackEntry ->
        val route = backStackEntry.toRoute<InboxRoutes.AddFollowUpComment>()
        // As in addCommentScreen, the flag is set before onClose while previousBackStackEntry
        // still points at the opener, and a false result leaves the key untouched.
        val handleDismiss: (Boolean) -> Unit = { commentsUpdated ->
            // Let the previous screen know it has to reload its comments
            if (commentsUpdated) {
                navController.previousBackStackEntry?.savedStateHandle?.set("commentsChanged", true)
            }
            onClose()
        }
        // The route's isApproved value is passed on as the pane's isReply.
        AddFollowUpCommentPane(
            id = route.inboxItemId,
            isReply = route.isApproved,
            scaffoldViewModel = scaffoldViewModel,
            onClose = handleDismiss
        )
    }
}
