/*
 * Rebuilds the announcement-details navigation arguments from a Bundle. announcementId and
 * wasUnread are required, and a missing key throws IllegalArgumentException; avatarUrl, title,
 * authorName and displayDate fall back to an empty string when their key is absent.
 */
package announcements2

import android.os.Bundle
import androidx.navigation.NavArgs

data class AnnouncementDetailsFragmentArgs(val announcementId: String?, val wasUnread: Boolean, val avatarUrl: String?, val title: String?, val authorName: String?, val displayDate: String?): NavArgs {
  companion object ArgsParser {
    @JvmStatic fun fromBundle(bundle: Bundle): AnnouncementDetailsFragmentArgs {
      // The class loader is set before any read so that the bundle unparcels its contents with the
      // loader that loaded this class.
      bundle.classLoader = AnnouncementDetailsFragmentArgs::class.java.classLoader
      val announcementId : String?
      if (bundle.containsKey("announcementId")) {
        // Only a missing key throws; a key that is present but holds null still yields null.
        announcementId = bundle.getString("announcementId")
      } else {
        throw IllegalArgumentException("Required argument \"announcementId\" is missing and does not have an android:defaultValue")
      }
      val wasUnread : Boolean
      if (bundle.containsKey("wasUnread")) {
        wasUnread = bundle.getBoolean("wasUnread")
      } else {
        throw IllegalArgumentException("Required argument \"wasUnread\" is missing and does not have an android:defaultValue")
      }
      val avatarUrl : String?
      if (bundle.containsKey("avatarUrl")) {
        avatarUrl = bundle.getString("avatarUrl")
      } else {
        // An absent key gives an empty string, while a present key holding null gives null.
        avatarUrl = ""
      }
      val title : String?
      if (bundle.containsKey("title")) {
        title = bundle.getString("title")
      } else {
        title = ""
      }
      val authorName : String?
      if (bundle.containsKey("authorName")) {
        authorName = bundle.getString("authorName")
      } else {
        authorName = ""
      }
      val displayDate : String?
      if (bundle.containsKey("displayDate")) {
        displayDate = bundle.getString("displayDate")
      } else {
        displayDate = ""
      }
      return AnnouncementDetailsFragmentArgs(announcementId, wasUnread, avatarUrl, title, authorName, displayDate)
    }
  }
}
