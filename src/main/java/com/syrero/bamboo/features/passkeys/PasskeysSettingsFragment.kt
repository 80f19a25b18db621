/*
 * A modal settings screen for registering a passkey, drawn as a Compose pane with a failure
 * snackbar over it. Its view model is shared across the settings navigation graph and is
 * force-refreshed when the view is created. When the pane supplies creation JSON, the fragment
 * asks Android's Credential Manager to create the credential and passes a non-blank registration
 * response back to the view model. Failures other than the user cancelling show a snackbar, and
 * every failure then clears the view model's error.
 */
package com.syrero.bamboo.features.passkeys

import activity.getMainActivity
import analytics.PasskeyManager
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManager
import androidx.credentials.exceptions.CreateCredentialCancellationException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.ModalFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import messages.MessageType
import app.passkeys.PasskeysSettingsPane
import app.passkeys.PasskeysSettingsViewModel
import theme2.AppTheme
import app.ui.showSnackbar
import app.compose.views.BambooSnackbar

class PasskeysSettingsFragment : ModalFragment() {
    /**
     * Assigned during composition, so it must not be read before setContent has composed; the
     * failure path runs after the pane has been composed.
     */
    private lateinit var failedSnackbarHostState: SnackbarHostState

    // Shared with the other screens of the settings navigation graph
    private val viewModel: PasskeysSettingsViewModel by navGraphViewModels(R.id.mobile_settings_nav)

    /**
     * Returns null, so the base class gets no loading container.
     */
    override val loadingContainer: ViewGroup? get() = null

    override fun getContentContainer(): ViewGroup? = null

    override fun refreshAction(force: Boolean) {
        viewModel.refresh(force)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Forced refresh each time the view is created, including when the fragment comes back
        // from the back stack.
        refreshAction(true)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the registration title and toolbar visibility are set again each
        // time the screen is shown.
        updateToolbar()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                // remember returns the same instance on recomposition, so reassigning the field
                // keeps the same host state.
                failedSnackbarHostState = remember { SnackbarHostState() }
                AppTheme {
                    Box {
                        PasskeysSettingsPane(
                            viewModel = viewModel,
                            onLaunchCredentialCreation = { jsonString, scope -> launchCredentialCreation(jsonString, scope) },
                            onCompletedRegistration = { viewModel.refresh(force = true) },
                        )
                        BambooSnackbar(
                            snackbarHostState = failedSnackbarHostState,
                            messageType = MessageType.Failure,
                        )
                    }
                }
            }
        }

    private fun updateToolbar() {
        getMainActivity()?.run {
            toolbar?.setTitle(getString(R.string.registration))
            setToolbarVisible(true)
        }
    }

    @SuppressLint("PublicKeyCredential")
    private fun launchCredentialCreation(
        creationJson: String,
        scope: CoroutineScope,
    ) {
        val credentialManager = CredentialManager.create(requireContext())

        val request = CreatePublicKeyCredentialRequest(requestJson = creationJson)

        viewLifecycleOwner.lifecycleScope.launch {
            PasskeyManager.createDefault().dismissPasskeysModal()
            runCatching {
                // Suspends until the system credential UI finishes; requireActivity throws if the
                // fragment is no longer attached.
                val response = credentialManager.createCredential(requireActivity(), request)
                // Any other response type, or blank JSON, is dropped silently with no snackbar.
                if (response is CreatePublicKeyCredentialResponse && !response.registrationResponseJson.isNullOrBlank()) {
                    viewModel.completeRegistrationFromJson(response.registrationResponseJson)
                }
            }.onFailure { exception ->
                if (exception is CreateCredentialException &&
                    exception.type == CreateCredentialCancellationException().type
                ) {
                    // Intentional no-op: user dismissed the system credential picker.
                } else {
                    showSnackbar(scope, failedSnackbarHostState, getString(R.string.something_went_wrong))
                }
                // Reached for cancellations and other errors alike, but not on success.
                viewModel.clearError()
            }
        }
    }
}
