/*
 * Holds the four navigation arguments of the compose-email screen and rebuilds them from a Bundle.
 * fromBundle reads applicationId, subject, emailAddress and displayName in that order, and throws
 * IllegalArgumentException at the first key that is absent. A key that is present may still map to
 * null, so every field is nullable.
 */
package app.email

import android.os.Bundle
import androidx.navigation.NavArgs

data class ComposeEmailFragmentArgs(
  val applicationId: String?,
  val subject: String?,
  val emailAddress: String?,
  val displayName: String?
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ComposeEmailFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read, so any
      // unparceling of stored values goes through that loader.
      bundle.classLoader = ComposeEmailFragmentArgs::class.java.classLoader
      val __applicationId : String?
      if (bundle.containsKey("applicationId")) {
        // containsKey only checks that the key is present, so a key stored with a null value
        // passes the check and yields null instead of throwing.
        __applicationId = bundle.getString("applicationId")
      } else {
        throw IllegalArgumentException("Required argument \"applicationId\" is missing and does not have an android:defaultValue")
      }
      val __subject : String?
      if (bundle.containsKey("subject")) {
        __subject = bundle.getString("subject")
      } else {
        throw IllegalArgumentException("Required argument \"subject\" is missing and does not have an android:defaultValue")
      }
      val __emailAddress : String?
      if (bundle.containsKey("emailAddress")) {
        __emailAddress = bundle.getString("emailAddress")
      } else {
        throw IllegalArgumentException("Required argument \"emailAddress\" is missing and does not have an android:defaultValue")
      }
      val __displayName : String?
      if (bundle.containsKey("displayName")) {
        __displayName = bundle.getString("displayName")
      } else {
        throw IllegalArgumentException("Required argument \"displayName\" is missing and does not have an android:defaultValue")
      }
      return ComposeEmailFragmentArgs(__applicationId, __subject, __emailAddress, __displayName)
    }
  }
}
