/*
 * Builds the navigation action from the email details screen to the compose-email screen. The
 * action carries four nullable strings in a Bundle.
 */
package com.syrero.hiring_library.candidates.candidateDetail.email.emailDetails

import android.os.Bundle
import androidx.navigation.NavDirections
import hiring.NavigationIds

class EmailDetailsDirections private constructor() {
  private data class ActionEmailDetailsFragmentToComposeEmailFragment(
    private val applicationId: String?,
    private val subject: String?,
    private val emailAddress: String?,
    private val displayName: String?
  ) : NavDirections {
    override val actionId: Int
      get() = NavigationIds.action_emailDetailsFragment_to_composeEmailFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The destination reads its arguments by these exact keys, so renaming one here breaks it.
        // putString accepts null, so a missing value travels as a null entry instead of being left
        // out.
        result.putString("applicationId", this.applicationId)
        result.putString("subject", this.subject)
        result.putString("emailAddress", this.emailAddress)
        result.putString("displayName", this.displayName)
        return result
      }
  }

  /**
   * create is the only way to get an action, because the constructors of both classes are private.
   */
  companion object Factory {
    fun create(
      applicationId: String?,
      subject: String?,
      emailAddress: String?,
      displayName: String?
    ): NavDirections {
      return ActionEmailDetailsFragmentToComposeEmailFragment(applicationId, subject, emailAddress, displayName)
    }
  }
}
