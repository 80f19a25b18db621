/*
 * Carries a navigation destination's arguments (an email, a company color int and an expired-link
 * flag) and rebuilds them from a Bundle with fromBundle. email and companyColor are required: a
 * missing key, or a null email, raises IllegalArgumentException. isExpiredLink falls back to false
 * when its key is absent. equals, hashCode and toString cover all three fields.
 */
package app.login

import android.os.Bundle
import androidx.navigation.NavArgs

class ResetPasswordFragmentArgs(
    val email: String,
    val companyColor: Int,
    val isExpiredLink: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResetPasswordFragmentArgs {
            val __ktBundle = bundle
            __ktBundle.classLoader = ResetPasswordFragmentArgs::class.java.classLoader
            val email: String =
                if (__ktBundle.containsKey("email")) {
                    __ktBundle.getString("email")
                        ?: throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
                } else {
                    throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
                }
            val companyColor: Int =
                if (__ktBundle.containsKey("companyColor")) {
                    // Only the key's presence is checked; getInt returns whatever int is stored
                    // under it.
                    __ktBundle.getInt("companyColor")
                } else {
                    throw IllegalArgumentException("Required argument \"companyColor\" is missing and does not have an android:defaultValue")
                }
            // This argument is optional: a Bundle holding only email and companyColor yields
            // isExpiredLink = false.
            val isExpiredLink: Boolean =
                if (__ktBundle.containsKey("isExpiredLink")) {
                    __ktBundle.getBoolean("isExpiredLink")
                } else {
                    false
                }
            return ResetPasswordFragmentArgs(email, companyColor, isExpiredLink)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResetPasswordFragmentArgs) return false
        if (this.email != other.email) return false
        if (this.companyColor != other.companyColor) return false
        if (this.isExpiredLink != other.isExpiredLink) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the three field hashes with 31: (31 × email hash + color hash) × 31 + flag hash,
        // consistent with equals.
        var result = email.hashCode()
        result = 31 * result + companyColor.hashCode()
        result = 31 * result + isExpiredLink.hashCode()
        return result
    }

    override fun toString(): String {
        return "ResetPasswordFragmentArgs(" +
                "email=" + email + ", " +
                "companyColor=" + companyColor + ", " +
                "isExpiredLink=" + isExpiredLink +
                ")"
    }
}
