package com.syrero.bamboo.Lib

/**
 * Base of the sign-in activity for signing in with a Google account. The Google sign-in client
 * (play-services-auth) is not part of this build, so a sign-in attempt reports a failure that
 * says so, and the caller shows its failure message.
 */
open class GoogleSignInActivity : BaseActivity() {

    fun googleSignIn(success: (String) -> Unit, failure: (String) -> Unit) {
        failure("Google sign-in is not available in this build.")
    }

    /** Signs the Google account out of this app; with no sign-in client there is nothing to end. */
    fun disconnect() {
    }
}
