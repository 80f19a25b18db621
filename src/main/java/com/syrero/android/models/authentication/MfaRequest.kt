/*
 * Carries what an MFA step needs (an assertion token, the channels to offer and the OAuth request
 * type) and can be parcelled between Android components. Both factories read the same two fields
 * of an AuthenticationError, but createRequired can return null, while createSetup always returns
 * an instance.
 */
package com.syrero.android.models.authentication

import android.os.Parcelable
import com.syrero.android.models.OAuthRequestType
import kotlinx.parcelize.Parcelize

@Parcelize
data class MfaRequest(
    val token: String,
    val channels: List<MfaChannel>,
    val oAuthRequestType: OAuthRequestType
): Parcelable {
    companion object {
        /**
         * Returns null unless the error has an assertion token and at least one channel whose
         * isEnabled is exactly true.
         */
        fun createRequired(
            error: AuthenticationError,
            requestType: OAuthRequestType
        ) = with(error) {
            // A null isEnabled counts as disabled; ifEmpty turns an empty filtered list into null,
            // so [true, null, false] keeps one channel and [false] yields null.
            mfaChannels?.filter { it.isEnabled == true }
                ?.ifEmpty { null }
                ?.let { enabledMfaChannels ->
                    assertionToken?.let { assertionToken ->
                        MfaRequest(
                            token = assertionToken,
                            channels = enabledMfaChannels,
                            oAuthRequestType = requestType,
                        )
                    }
                }
        }

        /**
         * NOTE: If there are no MFA channels this will still return a mostly invalid instance of [MfaRequest].
         */
        fun createSetup(
            error: AuthenticationError,
            requestType: OAuthRequestType
        ): MfaRequest =
            MfaRequest(
                token = "t",
                channels = listOf(),
                oAuthRequestType = requestType
            ).let { placeholderInstance ->
                error.mfaChannels?.takeIf { it.isNotEmpty() }
                    ?.let { enabledMfaChannels ->
                        error.assertionToken?.let { assertionToken ->
                            MfaRequest(
                                token = assertionToken,
                                channels = enabledMfaChannels,
                                oAuthRequestType = requestType
                            )
                        }
                    } ?: run {
                    // Reached when the channels are null or empty or the token is null; the
                    // fallback keeps the requested type but has a fixed token and no channels.
                    placeholderInstance
                }
            }
    }
}
