/*
 * Builds the navigation action to the comment screen for a status change.
 */
package com.syrero.hiring_library.candidates.candidateDetail.info.status

import com.syrero.bamboodata.api.models.CommentBodyInfo
import hiring.FilterNavigation
import androidx.navigation.NavDirections

class StatusNavigation {
    companion object StatusNavigator {
        /**
         * Because the companion object holds it, callers reach it as
         * StatusNavigation.buildCommentDirections, and it passes its three arguments unchanged to
         * FilterNavigation.commentDirections.
         */
        fun buildCommentDirections(
            commentInfo: CommentBodyInfo,
            toName: String,
            applicationId: String
        ): NavDirections {
            return FilterNavigation.commentDirections(
                commentInfo,
                toName,
                applicationId
            )
        }
    }
}
