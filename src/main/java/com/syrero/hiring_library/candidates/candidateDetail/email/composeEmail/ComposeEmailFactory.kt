/*
 * Builds navigation directions to the compose-email destination from an email detail and an
 * optional application id by delegating to FilterNavigation.composeEmail.
 */
package com.syrero.hiring_library.candidates.candidateDetail.email.composeEmail

import com.syrero.android.models.ats.EmailDetail

import hiring.FilterNavigation

import androidx.navigation.NavDirections

class ComposeEmailFactory {

    companion object {

        fun create(email: EmailDetail, applicationId: String?): NavDirections {
            return FilterNavigation.composeEmail(email, applicationId)
        }

    }

}
