/*
 * Runs the add-passkey screen: a Compose pane inside a modal fragment, plus the platform
 * credential-creation step that the pane starts. The pane calls back with creation JSON and its
 * own coroutine scope. The fragment asks CredentialManager for a public-key credential and passes
 * any non-blank registration JSON to the view model. On failure it shows a snackbar unless the
 * user cancelled, then stops loading. onStart restyles the activity's shared toolbar and hides
 * bottom navigation, and onStop puts back only the toolbar background.
 */
package com.syrero.bamboo.features.passkeys

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.platform.ComposeView
import androidx.compose.runtime.remember
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManager
import androidx.credentials.exceptions.CreateCredentialCancellationException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.compose.views.BambooSnackbar
import app.passkeys.AddPasskeysPane
import app.passkeys.AddPasskeysViewModel
import app.ui.showSnackbar
import app.util.getCompanyColor
import messages.MessageType
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalWithToolbarFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material3.Scaffold
import androidx.compose.material.SnackbarHostState

class AddPasskeysFragment : ModalWithToolbarFragment() {
    /**
     * Lazy so the nav controller lookup waits until first use, after the fragment is attached to
     * its navigation host.
     */
    private val backStackEntry by lazy {
        NavHostFragment.findNavController(this).getBackStackEntry(R.id.addPasskeysFragment)
    }
    /**
     * Scopes the view model to this destination's back stack entry, so it lives as long as that
     * entry rather than this fragment instance.
     */
    private val viewModelDelegate = createViewModelLazy(
        AddPasskeysViewModel::class,
        { backStackEntry.viewModelStore },
        { backStackEntry.defaultViewModelCreationExtras },
        { backStackEntry.defaultViewModelProviderFactory }
    )

    /**
     * Assigned during the first composition. Remember keeps one instance across recompositions,
     * and the error handlers below read it.
     */
    private lateinit var failedSnackbarHostState: SnackbarHostState
    private var topContainer: ViewGroup? = null
    private var bottomContainer: ViewGroup? = null

    override fun getViewModel(): BaseViewModel =
        passkeysViewModel()

    override fun getContentContainer(): ViewGroup? = topContainer

    override fun getBottomContainer(): ViewGroup? = bottomContainer

    override val isDismissableEnabled: Boolean get() = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Built in code, with no layout inflation; the returned view is the whole fragment UI.
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            failedSnackbarHostState = remember { SnackbarHostState() }
            Scaffold {
                Box {
                    // The unnamed second argument receives the creation JSON and the pane's
                    // coroutine scope; that scope is later used to show the failure snackbar.
                    AddPasskeysPane(
                        passkeysViewModel(),
                        { creationJson, coroutineScope ->
                            launchCredentialCreation(creationJson, coroutineScope)
                        },
                        onCompletedRegistration = {
                            Navigation.findNavController(composeView).popBackStack()
                        },
                        onDismissView = {
                            Navigation.findNavController(composeView).popBackStack()
                        }
                    )
                    // Placed after the pane in the Box so the snackbar draws on top of it.
                    BambooSnackbar(failedSnackbarHostState, MessageType.Failure)
                }
            }
        }
        return composeView
    }

    override fun onStart() {
        super.onStart()
        // Posting defers the toolbar changes to a later main-thread pass. If the view is null, or
        // the activity is not a MainActivity, nothing happens.
        view?.post {
            (activity as? MainActivity)?.let { mainActivity ->
                mainActivity.toolbar?.let { toolbar ->
                    toolbar.setTitle(getString(R.string.title_add_passkey))
                    toolbar.setTitleColor(CompanyController.getCompanyColor())
                    toolbar.mainToolbar?.setBackgroundColor(
                        requireContext().getColor(
                            R.color.translucentWhite,
                        ),
                    )
                    // Removes the toolbar back arrow, so leaving goes through the pane's dismiss
                    // callback.
                    toolbar.mainToolbar?.navigationIcon = null
                }
                mainActivity.setBottomNavigationVisible(false)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        (activity as? MainActivity)?.let { mainActivity ->
            val toolbar = mainActivity.toolbar?.mainToolbar
            // Restores the company color background only; title, navigation icon and bottom
            // navigation visibility are left as onStart set them.
            toolbar?.setBackgroundColor(getCompanyColor())
        }
    }

    private fun passkeysViewModel(): AddPasskeysViewModel = viewModelDelegate.value

    @SuppressLint("PublicKeyCredential")
    private fun launchCredentialCreation(creationJson: String, coroutineScope: CoroutineScope) {
        val credentialManager = CredentialManager.create(requireContext())
        val request = CreatePublicKeyCredentialRequest(creationJson)
        // Tied to the view lifecycle, so the pending request is cancelled when the fragment's view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val result = credentialManager.createCredential(requireActivity(), request)
                val response = result as? CreatePublicKeyCredentialResponse
                val responseJson = response?.registrationResponseJson
                // A response of another credential type, or a blank JSON, falls through silently
                // without completing registration.
                if (responseJson != null && !responseJson.isBlank()) {
                    passkeysViewModel().completeRegistrationFromJson(responseJson)
                }
            } catch (ex: CreateCredentialException) {
                // Detects user cancellation by comparing type strings with a fresh cancellation
                // exception. Cancelling shows no snackbar but still ends loading below.
                if (ex.type != CreateCredentialCancellationException().type) {
                    // real error
                    showSnackbar(
                        coroutineScope,
                        failedSnackbarHostState,
                        message = getString(R.string.error_couldnt_authenticate_passkey)
                    )
                }
                passkeysViewModel().stopLoading()
            } catch (ex: Throwable) {
                // Coroutine cancellation is rethrown so the job ends quietly instead of reporting
                // an error.
                if (ex is CancellationException) throw ex
                showSnackbar(
                    coroutineScope,
                    failedSnackbarHostState,
                    message = getString(R.string.error_couldnt_authenticate_passkey)
                )
                passkeysViewModel().stopLoading()
            }
        }
    }
}
