/*
 * Renders the passkey settings screen and connects it to PasskeysSettingsViewModel.
 * PasskeysSettingsPane collects the view model's state and hands loadView an empty-state config
 * and a content block. That block draws a scrolling credential list above a two-button footer. Row
 * remove buttons and the delete-all button both call requestDeletePasskey, with null meaning all.
 * While the state holds a deletionType, a DeletePasskeyView confirmation is shown; accepting it
 * deletes one or all credentials and shows a snackbar. Two effects collect errorFlow and
 * successFlow while the lifecycle is at least STARTED, to launch credential creation and to report
 * finished registration.
 */
package app.passkeys

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import app.R
import compose.basicviews.loadView
import compose.basicviews.EmptyStateViewConfig
import compose.basicviews.FooterViewComposeConfig
import compose.basicviews.FooterView
import app.compose.images.SizedImage
import app.compose.views.BambooSnackbar
import theme2.LocalColors
import app.ui.buttons.bambooButton
import app.ui.showSnackbar
import app.util.formatDateOnly
import com.syrero.bamboodata.models.passkeys.PasskeyCredential
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ui.row.LeftConfig
import rows.compose.ListItem
import ui.row.MiddleConfig
import ui.row.RightConfig

/**
 * onCredentialIdSelected receives a credential id from a row's remove button, or null from the
 * delete-all button. onCancel is wired to the add button, which stays disabled while
 * state.isAddingPasskey is true.
 */
@Composable
private fun PasskeysSettingsView(
    state: PasskeysSettingsState,
    onCredentialIdSelected: (String?) -> Unit,
    onCancel: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f, fill = true) lets the list take only the height left after the footer is
        // measured, so a long list scrolls instead of pushing the footer off screen.
        LazyColumn(
            modifier =
                Modifier.weight(1.0f, fill = true),
        ) {
            addCredentialItems(
                state = state,
                onCredentialSelected = onCredentialIdSelected,
                scope = this,
            )
        }
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(
                        LocalColors.current.defaultLight,
                    ),
            contentAlignment = Alignment.TopStart,
        ) {
            // The primary button takes half the width and sends null, which the pane passes to
            // requestDeletePasskey as the delete-all case.
            FooterView(
                config =
                    FooterViewComposeConfig(
                        primaryButton = {
                            bambooButton(
                                text = stringResource(R.string.delete_all_passkeys),
                                isSecondary = true,
                                modifier =
                                    Modifier.fillMaxWidth(0.5f),
                                onClick = { onCredentialIdSelected(null) },
                            )
                        },
                        secondaryButton = {
                            bambooButton(
                                text = stringResource(R.string.add_passkey),
                                enabled = !state.isAddingPasskey,
                                onClick = onCancel,
                            )
                        },
                    ),
            )
        }
    }
}

/**
 * Adds one lazy item per credential, and an empty list adds none. Keys are credentialIds, so each
 * row's state follows its credential when others are removed; Compose lazy keys must be unique, so
 * two credentials sharing an id would clash. A null contentType puts every row in one reuse pool.
 */
private fun addCredentialItems(
    state: PasskeysSettingsState,
    onCredentialSelected: (String?) -> Unit,
    scope: LazyListScope,
) {
    val credentials = state.passkeyCredentials
    scope.items(
        count = credentials.size,
        key = { index -> credentials[index].credentialId },
        contentType = { null },
        itemContent = { index ->
            val credential = credentials[index]
            PasskeyRowView(
                credential = credential,
                onCredentialSelected = { credentialId -> onCredentialSelected(credentialId) },
            )
        },
    )
}

/**
 * Draws one credential row: a tinted pin icon, the name with an optional creation-date subtitle,
 * and a circular remove button that reports credential.credentialId.
 */
@Composable
private fun PasskeyRowView(
    credential: PasskeyCredential,
    onCredentialSelected: (String) -> Unit,
) {
    // createdAt goes through an Instant to java.util.Date for formatDateOnly. If that result is
    // null, subtitle stays null and the row is given no secondary text.
    val formattedDate =
        Date.from(credential.createdAt.toInstant()).formatDateOnly()
    val subtitle =
        formattedDate?.let { stringResource(R.string.created_on_date, it) }

    ListItem(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        enabled = true,
        showDivider = true,
        leftConfig = LeftConfig.WrappedIconCompose(iconResId = R.drawable.pin_point, iconTint = LocalColors.current.iconTint),
        middleConfig = MiddleConfig.StandardCompose(primary = credential.name, secondary = subtitle),
        rightConfig = RightConfig.CustomViewConfig {
            // Because clickable comes after padding, only the area inside the 15dp padding
            // responds to taps, while the background circle also covers the padding.
            Box(
                modifier = Modifier
                    .background(
                        color = LocalColors.current.iconBackground,
                        shape = CircleShape,
                    )
                    .padding(15.dp)
                    .clickable { onCredentialSelected(credential.credentialId) },
                contentAlignment = Alignment.TopStart,
            ) {
                SizedImage(imageRes = R.drawable.icon_x_medium, colorFilter = ColorFilter.tint(LocalColors.current.iconTint))
            }
        },
    )
}

/**
 * Builds the config loadView shows when there is nothing to list: the no-passkeys title, subtitle
 * and untinted image, plus an add button that runs addPasskeyAction.
 */
private fun buildAddPasskeyButton(
    addPasskeyAction: () -> Unit,
): EmptyStateViewConfig =
    EmptyStateViewConfig(
        titleResId = R.string.passkeys_management_no_passkeys_title,
        descriptionResId = R.string.passkeys_management_no_passkeys_subtitle,
        imageResource = R.drawable.pass_key,
        actionButtonTitleResId = R.string.add_passkey,
        actionButtonListener = { addPasskeyAction() },
        hasTint = false,
    )

/**
 * onLaunchCredentialCreation receives the creation options string and this composition's coroutine
 * scope. onCompletedRegistration runs after each success snackbar is requested.
 */
@Composable
fun PasskeysSettingsPane(
    viewModel: PasskeysSettingsViewModel,
    onLaunchCredentialCreation: (String, CoroutineScope) -> Unit,
    onCompletedRegistration: () -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
    // reading state.value below makes the content recompose on each new state.
    val state = viewModel.getState().collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    // remember keeps one SnackbarHostState across recompositions, so every showSnackbar call and
    // BambooSnackbar use the same host.
    val snackbarState = remember { SnackbarHostState() }
    val lifecycleOwner = LocalLifecycleOwner.current

    // LaunchedEffect(Unit) starts once when the pane enters composition and is cancelled when it
    // leaves. collectLatest cancels a handler that is still running when a newer value arrives.
    // Blank values such as "" or "  " launch nothing.
    LaunchedEffect(Unit) {
        viewModel.errorFlow
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collectLatest { creationOptions ->
                if (creationOptions.isNotBlank()) {
                    onLaunchCredentialCreation(creationOptions, scope)
                }
            }
    }

    // For each successFlow emission, the snackbar request comes first and then
    // onCompletedRegistration, in that order.
    LaunchedEffect(Unit) {
        viewModel.successFlow
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collectLatest {
                showSnackbar(
                    scope = scope,
                    snackbarHostState = snackbarState,
                    message = "Passkey was created!",
                )
                onCompletedRegistration()
            }
    }

    // onRefresh passes true to refresh. The content block below runs when loadView chooses content
    // over the empty state.
    loadView(
        modifier = Modifier.fillMaxSize(),
        viewModel = viewModel,
        emptyState = buildAddPasskeyButton { viewModel.startRegistration() },
        onRefresh = { viewModel.refresh(true) },
    ) {
        PasskeysSettingsView(
            state = state.value,
            onCredentialIdSelected = { credentialId -> viewModel.requestDeletePasskey(credentialId = credentialId) },
            onCancel = { viewModel.startRegistration() },
        )

        // The confirmation stays composed for as long as state.value.deletionType is non-null.
        val deletionType = state.value.deletionType
        if (deletionType != null) {
            // The message is resolved here because stringResource is composable and cannot be
            // called inside onAccept. ALL maps to the all-deleted text, and every other type maps
            // to the single-passkey text.
            val successMessage =
                when (deletionType) {
                    DeletePasskeyType.ALL -> stringResource(R.string.toast_deleted_all_passkeys)
                    else -> stringResource(R.string.toast_deleted_passkey)
                }
            // On accept, the branch depends on passkeyCredentialToDelete, not on deletionType: a
            // non-null credential deletes that id, and null deletes all. The snackbar runs in the
            // callback each delete call receives.
            val credential = state.value.passkeyCredentialToDelete
            DeletePasskeyView(
                type = deletionType,
                onAccept = {
                    if (credential != null) {
                        viewModel.deleteCredential(credential.credentialId) {
                            showSnackbar(
                                scope = scope,
                                snackbarHostState = snackbarState,
                                message = successMessage,
                            )
                        }
                    } else {
                        viewModel.deleteAllCredentials {
                            showSnackbar(
                                scope = scope,
                                snackbarHostState = snackbarState,
                                message = successMessage,
                            )
                        }
                    }
                },
                onCancel = { viewModel.cancelDelete() },
            )
        }
    }

    // Shows the messages queued on snackbarState by the showSnackbar calls above.
    BambooSnackbar(
        snackbarHostState = snackbarState,
    )
}
