/*
 * Holds the single url navigation argument for the web view screen. fromBundle requires the url
 * key and throws IllegalArgumentException when it is absent.
 */
package app.webview

import android.os.Bundle
import androidx.navigation.NavArgs

data class BambooWebViewFragmentArgs(
  val url: String?
) : NavArgs {
  companion object {
    @Suppress("CanBeVal", "UNCHECKED_CAST")
    @JvmStatic
    fun fromBundle(bundle: Bundle): BambooWebViewFragmentArgs {
      bundle.classLoader = BambooWebViewFragmentArgs::class.java.classLoader
      var __url : String?
      if (bundle.containsKey("url")) {
        // A present key holding null gives a null url.
        __url = bundle.getString("url")
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      return BambooWebViewFragmentArgs(__url)
    }
  }
}
