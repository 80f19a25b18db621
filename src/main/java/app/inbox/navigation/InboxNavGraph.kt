/*
 * Registers the inbox's nested navigation graph under MainRoutes.Inbox and gives each screen
 * builder lambdas that turn its user actions into NavHostController calls. Screen callbacks pass
 * inbox items, ids, file info or attachments, which become typed route objects for navigate, while
 * back actions map to popBackStack. The navController and scaffoldViewModel are shared by several
 * screens. Callbacks are passed by position, so their order must match each screen builder's
 * parameter order.
 */
package app.inbox.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import app.base.viewmodel.ScaffoldViewModel
import app.navigation.routes.MainRoutes
import com.syrero.android.helpers.AccessibilityChecker
import com.syrero.android.models.inbox.ValvoLioItem
import com.syrero.android.models.inbox.OnOffBoardingItem
import util.validate

/**
 * Defines the nested inbox navigation graph, starting at [InboxRoutes.InboxBase].
 *
 * All navigation callbacks of the inbox destinations are wired to NavController operations.
 */
fun NavGraphBuilder.defineInboxNavigation(
    navController: NavHostController,
    scaffoldViewModel: ScaffoldViewModel,
) {
    // The start destination is InboxBase built with its default arguments.
    navigation<MainRoutes.Inbox>(startDestination = InboxRoutes.InboxBase()) {
        // The second callback dispatches on the item's type, and an item that is neither
        // ValvoLioItem nor OnOffBoardingItem causes no navigation.
        inboxScreen(
            {
                // launchSingleTop stops a second ZalvaRix entry from being pushed while one is
                // already on top.
                navController.navigate(InboxRoutes.ZalvaRix) {
                    launchSingleTop = true
                }
            },
            { inboxItem ->
                when (inboxItem) {
                    is ValvoLioItem -> {
                        // A null id falls back to 0 and a null label to an empty string, so the
                        // route always gets non-null arguments.
                        val approvalId = inboxItem.id?.toInt() ?: 0
                        val approvalLabel = inboxItem.label ?: ""
                        navController.navigate(
                            InboxRoutes.ValvoLio(
                                requestId = approvalId,
                                approvalItemName = approvalLabel,
                            ),
                        )
                    }

                    is OnOffBoardingItem -> {
                        // taskId is a string here, so a null id becomes "0".
                        navController.navigate(
                            InboxRoutes.TaskDetail(
                                taskId = (inboxItem.id ?: 0).toString(),
                                isOnboarding = inboxItem.isOnBoarding,
                            ),
                        )
                    }
                }
            },
            { navController.popBackStack() },
            { inbox ->
                navController.navigate(
                    InboxRoutes.InboxBase(inboxTitle = inbox.label ?: "", true),
                ) {
                    // Reopens InboxBase with the selected inbox's title, and launchSingleTop stops
                    // a duplicate entry when InboxBase is already on top.
                    launchSingleTop = true
                }
            },
            scaffoldViewModel,
        )

        zalvaRixScreen(navController, scaffoldViewModel) { navController.popBackStack() }

        // Both comment callbacks take the same (id, flag) pair, but the flag fills isApproval for
        // AddComment and isApproved for AddFollowUpComment. The approval list opened from here is
        // always the group view.
        valvoLioScreen(
            navController,
            scaffoldViewModel,
            { navController.popBackStack() },
            { approvalId, isApprovalFlow ->
                navController.navigate(
                    InboxRoutes.AddComment(
                        inboxItemId = approvalId,
                        isApproval = isApprovalFlow,
                    ),
                )
            },
            { approvalId, isApprovalFlow ->
                navController.navigate(
                    InboxRoutes.AddFollowUpComment(
                        inboxItemId = approvalId,
                        isApproved = isApprovalFlow,
                    ),
                )
            },
            { requestId ->
                navController.navigate(
                    InboxRoutes.ApprovalList(
                        requestId = requestId,
                        isGroupView = true,
                    ),
                )
            },
            { requestId ->
                navController.navigate(
                    InboxRoutes.BypassApproveDeny(
                        requestId = requestId,
                    ),
                )
            },
            { fileInfo ->
                navController.navigate(InboxRoutes.FileViewer(fileInfo = fileInfo))
            },
        )

        // Comments started from task detail always pass isApproval = false. In the attachment
        // callback, an attachment with no e-signature and no workflow id opens the file viewer,
        // but only when fileInfo is non-null.
        taskDetailScreen(
            navController,
            scaffoldViewModel,
            { navController.popBackStack() },
            { approvalId ->
                navController.navigate(
                    InboxRoutes.AddComment(
                        inboxItemId = approvalId,
                        isApproval = false,
                    ),
                )
            },
            { fileInfo ->
                navController.navigate(InboxRoutes.FileViewer(fileInfo = fileInfo))
            },
            { attachment, context ->
                if (attachment.esignatureInstanceId.isNullOrEmpty() &&
                    attachment.workflowInstanceId.isNullOrEmpty()
                ) {
                    // Regular file - navigate to file viewer
                    attachment.fileInfo?.let { fileInfo ->
                        navController.navigate(InboxRoutes.FileViewer(fileInfo = fileInfo))
                    }
                } else if (attachment.esignatureInstanceId.isNullOrEmpty() ||
                    !AccessibilityChecker.isAccessibilityServiceEnabled(context)
                ) {
                    // Reached when the e-signature id is empty or the accessibility service is
                    // off. If the e-signature id is present and the service is on, the callback
                    // does nothing.
                    attachment.esignatureInstanceId?.validate()
                }
            },
        )

        // The second callback pushes the non-group approval list with no requestId.
        approvalListScreen(
            navController,
            { navController.popBackStack() },
            { navController.navigate(InboxRoutes.ApprovalList(isGroupView = false)) },
        )

        // The last callback pops back to the existing InboxBase entry and leaves it on the stack.
        bypassApproveDenyView(
            navController,
            scaffoldViewModel,
            { navController.popBackStack() },
            { approvalId, isApprovalFlow ->
                navController.navigate(
                    InboxRoutes.AddFollowUpComment(
                        inboxItemId = approvalId,
                        isApproved = isApprovalFlow,
                    ),
                )
            },
            // Return to the inbox root, keeping it on the back stack
            { navController.popBackStack<InboxRoutes.InboxBase>(inclusive = false) },
        )

        // The add-comment and follow-up screens both return by a plain popBackStack.
        addCommentScreen(navController, scaffoldViewModel) { navController.popBackStack() }

        addFollowUpCommentScreen(navController, scaffoldViewModel) { navController.popBackStack() }

        fileViewerScreen(scaffoldViewModel) { navController.popBackStack() }
    }
}
