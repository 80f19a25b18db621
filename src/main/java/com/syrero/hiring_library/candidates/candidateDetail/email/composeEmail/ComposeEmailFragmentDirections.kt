package com.syrero.hiring_library.candidates.candidateDetail.email.composeEmail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.syrero.android.models.ats.EmailDetail
import com.syrero.hiring_library.R

/** From the compose screen to choosing whether the email goes now or later. */
object ComposeEmailFragmentDirections {
    fun actionComposeEmailToEmailPreview(email: EmailDetail, applicationId: String?): NavDirections =
        object : NavDirections {
            override val actionId: Int = R.id.action_compose_email_to_schedule
            override val arguments: Bundle
                get() = Bundle().apply {
                    putParcelable("email", email)
                    putString("applicationId", applicationId)
                }
        }
}
