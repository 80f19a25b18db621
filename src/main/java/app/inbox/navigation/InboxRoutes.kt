/*
 * Defines the closed set of inbox destinations as serializable values, each carrying only the
 * arguments its screen needs. Each subclass has its own fixed serial name, so its encoded form
 * does not change with the Kotlin package that holds it.
 */
package app.inbox.navigation

import com.syrero.android.models.files.FileInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The sealed parent is not marked serializable itself, so each route is encoded through its own
 * concrete subclass.
 */
sealed class InboxRoutes {

    /**
     * Both properties have defaults, so InboxBase() with no arguments is a valid route.
     */
    @Serializable
    @SerialName("com.syrero.android.inbox.navigation.InboxRoutes.InboxBase")
    data class InboxBase(
        val inboxTitle: String? = null,
        val isSeeAll: Boolean = false,
    ) : InboxRoutes()

    /**
     * requestId falls back to -1 when the caller does not pass one.
     */
    @Serializable
    @SerialName("com.syrero.android.inbox.navigation.InboxRoutes.ApprovalList")
    data class ApprovalList(
        val requestId: Int = -1,
        val isGroupView: Boolean = false,
    ) : InboxRoutes()

    @Serializable
    @SerialName("com.syrero.android.inbox.navigation.InboxRoutes.ZalvaRix")
    data object ZalvaRix : InboxRoutes()

    /**
     * isOnboarding is true unless the caller passes false.
     */
    @Serializable
    @SerialName("com.syrero.android.inbox.navigation.InboxRoutes.TaskDetail")
    data class TaskDetail(
        val taskId: String,
        val isOnboarding: Boolean = true,
    ) : InboxRoutes()

    @Serializable
    @SerialName("com.syrero.android.inbox.navigation.InboxRoutes.ValvoLio")
    data class ValvoLio(
        val requestId: Int,
        val approvalItemName: String,
    ) : InboxRoutes()

    @Serializable
    @SerialName("com.syrero.android.inbox.navigation.InboxRoutes.AddComment")
    data class AddComment(
        val inboxItemId: Int,
        val isApproval: Boolean,
    ) : InboxRoutes()

    @Serializable
    @SerialName("com.syrero.android.inbox.navigation.InboxRoutes.AddFollowUpComment")
    data class AddFollowUpComment(
        val inboxItemId: Int,
        val isApproved: Boolean,
    ) : InboxRoutes()

    @Serializable
    @SerialName("com.syrero.android.inbox.navigation.InboxRoutes.BypassApproveDeny")
    data class BypassApproveDeny(
        val requestId: Int,
    ) : InboxRoutes()

    /**
     * FileInfo is a property of a serializable class, so it needs a serializer of its own for this
     * class to compile.
     */
    @Serializable
    @SerialName("com.syrero.android.inbox.navigation.InboxRoutes.FileViewer")
    data class FileViewer(
        val fileInfo: FileInfo,
    ) : InboxRoutes()
}
