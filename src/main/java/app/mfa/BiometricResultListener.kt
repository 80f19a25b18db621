package app.mfa

/**
 * Receives the outcome of a biometric prompt started by [BiometricAuthenticator].
 */
interface BiometricResultListener {
    fun onBiometricResult(status: AuthResult)
}
