/*
 * Carries the two string arguments, ticketId and secret, that a navigation destination receives,
 * and rebuilds them from a Bundle through fromBundle. Both values are required and non-null, so a
 * Bundle that lacks either key, or holds null under it, fails with IllegalArgumentException
 * instead of yielding an object. Equality and hashing compare both fields, so two instances built
 * from equal strings are interchangeable.
 */
package app.login

import android.os.Bundle
import androidx.navigation.NavArgs

class CreatePasswordFragmentArgs(
    val ticketId: String,
    val secret: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreatePasswordFragmentArgs {
            val __ktBundle = bundle
            // The Bundle's class loader is set to this class's loader before any value is read
            // from it.
            __ktBundle.classLoader = CreatePasswordFragmentArgs::class.java.classLoader
            // A key present with a null value and a key that is absent are separate failures, each
            // with its own message.
            val ticketId: String =
                if (__ktBundle.containsKey("ticketId")) {
                    __ktBundle.getString("ticketId")
                        ?: throw IllegalArgumentException("Argument \"ticketId\" is marked as non-null but was passed a null value.")
                } else {
                    throw IllegalArgumentException("Required argument \"ticketId\" is missing and does not have an android:defaultValue")
                }
            val secret: String =
                if (__ktBundle.containsKey("secret")) {
                    __ktBundle.getString("secret")
                        ?: throw IllegalArgumentException("Argument \"secret\" is marked as non-null but was passed a null value.")
                } else {
                    throw IllegalArgumentException("Required argument \"secret\" is missing and does not have an android:defaultValue")
                }
            return CreatePasswordFragmentArgs(ticketId, secret)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreatePasswordFragmentArgs) return false
        if (this.ticketId != other.ticketId) return false
        if (this.secret != other.secret) return false
        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier combination: the result is 31 × ticketId hash + secret hash,
        // which matches equals comparing both fields.
        var result = ticketId.hashCode()
        result = 31 * result + secret.hashCode()
        return result
    }

    override fun toString(): String {
        return "CreatePasswordFragmentArgs(" +
                "ticketId=" + ticketId + ", " +
                "secret=" + secret +
                ")"
    }
}
