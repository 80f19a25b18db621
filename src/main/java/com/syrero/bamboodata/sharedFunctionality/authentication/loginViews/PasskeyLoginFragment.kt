/*
 * Runs a passkey sign-in as soon as the view exists. It asks the server for authentication
 * options, passes them to the Android credential manager, sends the returned assertion back, and
 * signs in with the resulting token. Any step that yields nothing, and a credential request that
 * throws, ends in onFailed, which shows an error snackbar and pops this screen.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication.loginViews

import analytics.PasskeyManager
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.GetCredentialException
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.LayoutIds2
import com.syrero.bamboodata.R
import com.syrero.bamboodata.baseClasses.ModalWithToolbarFragment
import com.syrero.bamboodata.stores.PreLoginStore
import kotlinx.coroutines.launch

/**
 * Passkey sign-in for the domain and e-mail the login flow holds: the server's options go to the
 * credential manager, its assertion completes the sign-in, and the token it answers signs in
 * through the startup flow. A cancelled or failed request goes back to the login screen with the
 * passkey error.
 */
class PasskeyLoginFragment : ModalWithToolbarFragment() {
    private val passkeyManager = PasskeyManager.createDefault()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createContentView(LayoutIds2.fragmentLandingLogin, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Launched in the view lifecycle scope, so the flow is cancelled if the view is destroyed
        // before it finishes.
        viewLifecycleOwner.lifecycleScope.launch { signIn() }
    }

    @SuppressLint("PublicKeyCredential")
    private suspend fun signIn() {
        val domain = PreLoginStore.enteredDomain
        // A blank stored e-mail is passed on as null.
        val email = PreLoginStore.getEmail(null).ifBlank { null }
        // start carries both the request JSON for the credential manager and a token that must be
        // sent back with the assertion below.
        val start = passkeyManager.startAuthenticationJson(email, domain).data ?: return onFailed()
        val request = GetCredentialRequest(listOf(GetPublicKeyCredentialOption(start.requestJson)))
        val credential = try {
            CredentialManager.create(requireContext()).getCredential(requireActivity(), request).credential
        } catch (ex: GetCredentialException) {
            return onFailed()
        }
        // Any credential other than a public key credential is treated as a failure.
        val responseJson = (credential as? PublicKeyCredential)?.authenticationResponseJson ?: return onFailed()
        val token = passkeyManager.completeAuthenticationFromJson(responseJson, start.token, email, domain).data?.token
            ?: return onFailed()
        // The trailing block routes to the same onFailed path.
        BambooApplication.getInstance().getNetworkConfig()
            .loginWithRefreshToken(domain, token, "Passkey Login Success") { onFailed() }
    }

    private fun onFailed() {
        showSnackbarMessage(R.string.error_couldnt_authenticate_passkey)
        findNavController().popBackStack()
    }
}
