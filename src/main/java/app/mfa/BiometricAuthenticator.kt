package app.mfa

import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import com.syrero.bamboodata.BambooApplication
import java.lang.ref.WeakReference
import java.util.concurrent.Executors

class BiometricAuthenticator {
    companion object {
        private val biometricExecutor = Executors.newSingleThreadExecutor()

        /**
         * Only BIOMETRIC_SUCCESS counts. Missing hardware, no enrolment or any other status
         * returns false.
         */
        fun isBiometricAvailable(): Boolean {
            val biometricManager = BiometricManager.from(BambooApplication.instance)
            return biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
        }
    }

    /**
     * Device credentials are allowed as a fallback, so no negative button is set.
     */
    private fun createPromptInfo(title: String): BiometricPrompt.PromptInfo {
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setDeviceCredentialAllowed(true)
            .build()
    }

    /**
     * Only a listener that is also an AppCompatActivity or a Fragment gets a prompt. A cleared
     * reference or any other type does nothing. A null title becomes empty. Callbacks run on a
     * shared single-thread executor, not the main thread.
     */
    fun authenticate(parent: WeakReference<BiometricResultListener>, title: String?) {
        val biometricCallback = BiometricCallback(parent)
        when(val contextObject = parent.get()) {
            is AppCompatActivity -> {
                BiometricPrompt(contextObject, biometricExecutor, biometricCallback).authenticate(createPromptInfo(title.orEmpty()))
            }
            is Fragment -> {
                BiometricPrompt(contextObject, biometricExecutor, biometricCallback).authenticate(createPromptInfo(title.orEmpty()))
            }
        }
    }

    /**
     * The weak reference keeps the screen from being held alive; results are dropped once it is
     * cleared. A single failed attempt is not reported, because onAuthenticationFailed is not
     * overridden.
     */
    class BiometricCallback(val listener: WeakReference<BiometricResultListener>): BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            when (errorCode) {
                // Too many failed attempts
                BiometricPrompt.ERROR_LOCKOUT,
                // Too many failed attempts where the sensor is now disabled in the lifetime of app
                BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> listener.get()?.onBiometricResult(AuthResult.FAIL)
                // Canceled from the system for any number of reasons
                else -> listener.get()?.onBiometricResult(AuthResult.CANCEL)
            }
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            listener.get()?.onBiometricResult(AuthResult.SUCCESS)
        }
    }

}
