/*
 * Carries the isSAMLLogin navigation argument and reads it back from a Bundle, where the key is
 * required.
 */
package app.login

import android.os.Bundle
import androidx.navigation.NavArgs

data class DomainLoginFragmentArgs(
        val isSAMLLogin: Boolean //If this account is a SAMl login this will be true
) : NavArgs {

    @Suppress("UNCHECKED_CAST")
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): DomainLoginFragmentArgs {
            // Uses this class's loader for the bundle before any value is read from it.
            bundle.classLoader = DomainLoginFragmentArgs::class.java.classLoader
            val __arg_isSAMLLogin : Boolean
            if (bundle.containsKey("isSAMLLogin")) {
                __arg_isSAMLLogin = bundle.getBoolean("isSAMLLogin")
            } else {
                // The argument has no default, so a bundle without the key throws rather than
                // yielding false.
                throw IllegalArgumentException("Required argument \"isSAMLLogin\" is missing and does not have an android:defaultValue")
            }
            return DomainLoginFragmentArgs(__arg_isSAMLLogin)
        }
    }

}
