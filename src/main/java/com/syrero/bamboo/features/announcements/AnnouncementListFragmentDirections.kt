/*
 * Builds the navigation action that opens the announcement details screen from the announcement
 * list, with six arguments. The public factory in the companion object is the only way in, since
 * the action class is private. The action reports a fixed action id and packs its stored fields
 * into a fresh Bundle each time its arguments are read. Equality, hash and text form are written
 * by hand over all six fields, so two actions with the same arguments are equal.
 */
package com.syrero.bamboo.features.announcements

import android.os.Bundle
import androidx.navigation.NavDirections
import com.syrero.bamboo.R

internal class AnnouncementListFragmentDirections {
    companion object {
        /**
         * Any of the string arguments may be null; they are passed through unchanged, in the same
         * order, to the private action.
         */
        fun create(
            announcementId: String?,
            wasUnread: Boolean,
            avatarUrl: String?,
            title: String?,
            authorName: String?,
            displayDate: String?
        ): NavDirections =
            ActionAnnouncementListFragmentToAnnouncementDetailsFragment(
                announcementId,
                wasUnread,
                avatarUrl,
                title,
                authorName,
                displayDate
            )
    }

    /**
     * Holds the arguments as immutable fields, so one instance always yields the same bundle
     * contents.
     */
    private class ActionAnnouncementListFragmentToAnnouncementDetailsFragment(
        private val announcementId: String?,
        private val wasUnread: Boolean,
        private val avatarUrl: String?,
        private val title: String?,
        private val authorName: String?,
        private val displayDate: String?
    ) : NavDirections {
        /**
         * This id must match an action declared in the navigation graph, or navigating with this
         * object fails.
         */
        override val actionId: Int =
            R.id.action_announcementListFragment_to_announcementDetailsFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, so changing one returned bundle does not
                // affect later reads.
                val _bundle = Bundle()
                // Null strings are still stored under their key with a null value; the key names
                // must match the argument names the details screen reads.
                _bundle.putString("announcementId", this.announcementId)
                _bundle.putBoolean("wasUnread", this.wasUnread)
                _bundle.putString("avatarUrl", this.avatarUrl)
                _bundle.putString("title", this.title)
                _bundle.putString("authorName", this.authorName)
                _bundle.putString("displayDate", this.displayDate)
                return _bundle
            }

        /**
         * Compares all six fields with ==, which treats two null strings as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is ActionAnnouncementListFragmentToAnnouncementDetailsFragment &&
                    this.announcementId == other.announcementId &&
                    this.wasUnread == other.wasUnread &&
                    this.avatarUrl == other.avatarUrl &&
                    this.title == other.title &&
                    this.authorName == other.authorName &&
                    this.displayDate == other.displayDate
        }

        /**
         * Each null field adds 0. For example, with every string null and wasUnread true, the
         * result is 1231 after the first step and is then multiplied by 31 once per remaining
         * field.
         */
        override fun hashCode(): Int {
            var result = announcementId?.hashCode() ?: 0
            result = result * 31 + wasUnread.hashCode()
            result = result * 31 + (avatarUrl?.hashCode() ?: 0)
            result = result * 31 + (title?.hashCode() ?: 0)
            result = result * 31 + (authorName?.hashCode() ?: 0)
            result = result * 31 + (displayDate?.hashCode() ?: 0)
            return result
        }

        /**
         * Prints every field, including nulls, as "null".
         */
        override fun toString(): String =
            "ActionAnnouncementListFragmentToAnnouncementDetailsFragment(announcementId=${this.announcementId}, wasUnread=${this.wasUnread}, avatarUrl=${this.avatarUrl}, title=${this.title}, authorName=${this.authorName}, displayDate=${this.displayDate})"
    }
}
