/*
 * Rebuilds the taskId and isOnboarding navigation arguments from a Bundle. Both keys are required,
 * and a missing key or a null taskId ends in IllegalArgumentException.
 */
package app.task

import android.os.Bundle
import androidx.navigation.NavArgs

data class OnOffBoardingTaskFragmentArgs(
  val taskId: String,
  val isOnboarding: Boolean
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OnOffBoardingTaskFragmentArgs {
      bundle.setClassLoader(OnOffBoardingTaskFragmentArgs::class.java.classLoader)
      val __taskId : String?
      if (bundle.containsKey("taskId")) {
        __taskId = bundle.getString("taskId")
        if (__taskId == null) {
          throw IllegalArgumentException("Argument \"taskId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"taskId\" is missing and does not have an android:defaultValue")
      }
      val __isOnboarding : Boolean
      // containsKey is checked first because getBoolean returns false for an absent key, which
      // could not be told apart from a stored false.
      if (bundle.containsKey("isOnboarding")) {
        __isOnboarding = bundle.getBoolean("isOnboarding")
      } else {
        throw IllegalArgumentException("Required argument \"isOnboarding\" is missing and does not have an android:defaultValue")
      }
      return OnOffBoardingTaskFragmentArgs(__taskId, __isOnboarding)
    }
  }
}
