/*
 * Hosts a Compose screen in a Material 3 scaffold and links window screenshot protection and
 * snackbar display to a Koin-provided ScaffoldViewModel. onCreate sets FLAG_SECURE, installs the
 * themed scaffold and then starts the collectors. The collectors run only while the activity is at
 * least STARTED and restart each time it returns to STARTED. Snackbars pass through one
 * SnackbarHostState that both the collector and the scaffold use. Subclasses supply the navigation
 * graph and bottom bar, and window focus changes also switch screenshot protection.
 */
package app.activity2

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.encore.theme.EncoreTheme
import app.base.viewmodel.ScaffoldViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import snackbar.EncoreSnackbarHost

open class EncoreActivity : ComponentActivity() {
    /**
     * Resolved lazily by Koin and shared by both collectors and the scaffold.
     */
    protected val viewModel: ScaffoldViewModel by viewModel()
    /**
     * The collector shows snackbars on this instance and the scaffold renders the same instance,
     * so shown messages appear in the composed UI.
     */
    private val snackbarHostState = SnackbarHostState()

    /**
     * An override that skips super loses both snackbar display and the secure-flag collector.
     */
    protected open fun startCollectors() {
        collectSnackbarMessages()
        collectSecureFlags()
    }

    private fun collectSecureFlags() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A true value blocks screenshots and a false value allows them again.
                viewModel.fabVisible.collect { enable ->
                    withContext(Dispatchers.Main) {
                        // setRecentsScreenshotEnabled exists only from API 33. Older versions fall
                        // back to FLAG_SECURE on the window.
                        if (Build.VERSION.SDK_INT >= 33) {
                            setRecentsScreenshotEnabled(!enable)
                        } else {
                            if (enable)
                                window.setFlags(
                                    WindowManager.LayoutParams.FLAG_SECURE,
                                    WindowManager.LayoutParams.FLAG_SECURE
                                )
                            else
                                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                        }
                    }
                }
            }
        }
    }

    private fun collectSnackbarMessages() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // showSnackbar suspends until the snackbar leaves the screen, so messages are
                // handled one at a time in emission order.
                viewModel.snackbar.collect { visuals ->
                    if (visuals == null) return@collect
                    // A resource message is formatted with messageArgs spread as varargs, and the
                    // result replaces message. Otherwise the visuals are shown unchanged.
                    val labeledVisuals = when {
                        visuals.messageResId != null -> visuals.copy(
                            message = getString(
                                visuals.messageResId,
                                *visuals.messageArgs.toTypedArray()
                            )
                        )

                        else -> visuals
                    }

                    val result = snackbarHostState.showSnackbar(labeledVisuals)

                    when (result) {
                        // The callbacks are read from the original visuals, which the copy shares.
                        SnackbarResult.ActionPerformed -> visuals.acceptAction?.invoke()
                        SnackbarResult.Dismissed -> visuals.dismissAction?.invoke()
                    }

                    // Runs after the result callbacks, once the snackbar has closed.
                    viewModel.dismissSnackbar()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /*
        * Disallow screenshots by default
        * */
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        enableEdgeToEdge()
        setContent {
            EncoreTheme {
                encoreScaffold(viewModel)
            }
        }
        // Launched here, but the collectors only begin collecting once the lifecycle reaches
        // STARTED.
        startCollectors()
    }

    /**
     * Gaining focus enables screenshots and losing it blocks them, which can overwrite what the
     * fabVisible collector last set.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // TIRAMISU is API 33, the same threshold as the check in collectSecureFlags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            setRecentsScreenshotEnabled(hasFocus)
        }

        if (hasFocus) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    /**
     * Empty by default, so no bottom bar is drawn unless a subclass overrides this.
     */
    @Composable
    open fun bottomBar(navController: NavHostController) {
    }

    @SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
    @Composable
    fun encoreScaffold(viewModel: ScaffoldViewModel) {
        // The bottom bar is composed only while loading is true.
        val isLoading by viewModel.loading.collectAsState()
        val navController = rememberNavController()
        // remember holds the activity's own field, keeping the host tied to the state the
        // collector shows into.
        val snackbarHostState = remember { this@EncoreActivity.snackbarHostState }
        Scaffold(
            bottomBar = { if (isLoading) bottomBar(navController) },
            snackbarHost = { EncoreSnackbarHost(snackbarHostState = snackbarHostState) },
            containerColor = EncoreTheme.colors.background.container,
            contentWindowInsets = WindowInsets.safeDrawing
        ) { padding ->
            Box(Modifier.padding(padding).fillMaxSize()) {
                // Receives the same navController as bottomBar, so both share navigation state.
                navGraph(navController)
            }
        }
    }

    /**
     * Empty by default, so the content area stays blank until a subclass overrides this.
     */
    @Composable
    open fun navGraph(navHostController: NavHostController) {

    }
}
