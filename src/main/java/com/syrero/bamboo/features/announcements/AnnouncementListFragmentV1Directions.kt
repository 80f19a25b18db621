/*
 * Builds the navigation action from the V1 announcement list to the V1 details screen. It carries
 * only the announcement id and unread flag. A companion factory hides the private action class,
 * which packs both values into a new Bundle on each read and compares and hashes by them.
 */
package com.syrero.bamboo.features.announcements

import android.os.Bundle
import androidx.navigation.NavDirections
import com.syrero.bamboo.R

internal class AnnouncementListFragmentV1Directions {
    companion object {
        /**
         * The id may be null and is passed through unchanged.
         */
        fun create(announcementId: String?, wasUnread: Boolean): NavDirections =
            ActionAnnouncementListFragmentV1ToAnnouncementDetailsFragmentV1(
                announcementId,
                wasUnread
            )
    }

    private class ActionAnnouncementListFragmentV1ToAnnouncementDetailsFragmentV1(
        private val announcementId: String?,
        private val wasUnread: Boolean
    ) : NavDirections {
        /**
         * This must name an action in the navigation graph for navigation to succeed.
         */
        override val actionId: Int =
            R.id.action_announcementListFragmentV1_to_announcementDetailsFragmentV1

        override val arguments: Bundle
            get() {
                val _bundle = Bundle()
                // The keys must match what the V1 details screen reads; a null id is stored as
                // null.
                _bundle.putString("announcementId", this.announcementId)
                _bundle.putBoolean("wasUnread", this.wasUnread)
                return _bundle
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is ActionAnnouncementListFragmentV1ToAnnouncementDetailsFragmentV1 &&
                    this.announcementId == other.announcementId &&
                    this.wasUnread == other.wasUnread
        }

        /**
         * For a null id and wasUnread true, the result is 0 * 31 + 1231 = 1231.
         */
        override fun hashCode(): Int =
            (announcementId?.hashCode() ?: 0) * 31 + wasUnread.hashCode()

        override fun toString(): String =
            "ActionAnnouncementListFragmentV1ToAnnouncementDetailsFragmentV1(announcementId=${this.announcementId}, wasUnread=${this.wasUnread})"
    }
}
