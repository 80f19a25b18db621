/*
 * Renders a passkey prompt screen: a hero image, title, body text and three benefit rows at the
 * top, with three actions at the bottom. AddPasskeysPane connects it to AddPasskeysViewModel. The
 * create action calls startRegistration. Two effects collect the view model's request and
 * completion flows while the lifecycle is at least STARTED. Non-blank requests go to the caller's
 * credential callback, and completion shows a success snackbar and then calls
 * onCompletedRegistration. The other two actions call releaseRegistration or dismissPasskeysModal
 * on the view model, then onDismissView. A single remembered SnackbarHostState is shared by the
 * completion effect and the snackbar drawn over the content.
 */
package app.passkeys

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import app.compose.companyColor
import app.compose.companyColorLight
import app.compose.images.IconSize
import app.compose.images.SizedImage
import app.compose.views.BambooSnackbar
import app.ui.buttons.renderBambooButton
import app.ui.showSnackbar
import compose.basicviews.loadView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import messages.MessageType
import com.syrero.bamboo.R
import sytanor.noEffectClickable
import theme2.AppTypography
import theme2.Dimens
import theme2.getLocalColors

/**
 * Uses the larger screenPadding between the hero, the title and the benefits, and the smaller
 * itemSpacing between the title and the body text.
 */
@Composable
private fun TopSection() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(Dimens.screenPadding()))
        SizedImage(
            imageRes = R.drawable.add_passkey_hero,
            modifier = Modifier.size(162.dp),
            size = IconSize.CUSTOM
        )
        Spacer(modifier = Modifier.height(Dimens.screenPadding()))
        val title = stringResource(R.string.strong_authentication)
        Text(
            text = title, fontWeight = FontWeight.Bold,
            fontSize = AppTypography.titleSize()
        )
        Spacer(modifier = Modifier.height(Dimens.itemSpacing()))
        val body = stringResource(R.string.strong_auth_body_copy)
        Text(
            text = body,
            color = getLocalColors().current.secondaryText(),
            fontSize = AppTypography.bodySize(),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(Dimens.screenPadding()))
        BenefitsList()
    }
}

/**
 * Only forwards clicks to the lambdas it is given. Of the three actions, only the first reacts to
 * isEnabled.
 */
@Composable
private fun BottomSection(
    onFirstAction: () -> Unit,
    onSecondAction: () -> Unit,
    onThirdAction: () -> Unit,
    isEnabled: Boolean
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val createText = stringResource(R.string.create_passkey)
        val buttonColor = companyColorLight()
        // With isDisabled = !isEnabled, the button is disabled whenever isEnabled is false.
        renderBambooButton(
            text = createText,
            color = buttonColor,
            isDisabled = !isEnabled,
            onClick = onFirstAction
        )
        Spacer(modifier = Modifier.height(Dimens.itemSpacing()))
        val notNowText = stringResource(R.string.not_now)
        // No disabled flag is passed here, so this button stays clickable however isEnabled is
        // set.
        renderBambooButton(
            text = notNowText,
            color = getLocalColors().current.secondaryText(),
            onClick = onSecondAction,
            isSecondary = true
        )
        val maybeLaterText = stringResource(R.string.maybe_later)
        // Padding comes before noEffectClickable in the chain, so the padded margin around the
        // text does not respond to taps. This action also ignores isEnabled.
        Text(
            text = maybeLaterText,
            modifier = Modifier
                .padding(Dimens.screenPadding())
                .noEffectClickable { onThirdAction() },
            color = companyColor(),
            fontSize = AppTypography.titleSize()
        )
    }
}

/**
 * The icon is drawn at a fixed 16 by 22 dp and tinted with companyColor(), so the drawable's own
 * colors are replaced.
 */
@Composable
private fun BenefitRow(iconRes: Int, textRes: Int) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        SizedImage(
            imageRes = iconRes,
            modifier = Modifier.size(16.dp, 22.dp),
            size = IconSize.CUSTOM,
            colorFilter = ColorFilter.tint(companyColor())
        )
        Spacer(modifier = Modifier.width(Dimens.iconSpacing()))
        val text = stringResource(textRes)
        Text(
            text = text,
            fontWeight = FontWeight.Bold,
            fontSize = AppTypography.labelSize()
        )
    }
}

/**
 * Draws three fixed rows with itemSpacing between them and no spacer after the last row.
 */
@Composable
private fun BenefitsList() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BenefitRow(R.drawable.ic_fingerprint_subtle_circle, R.string.benefit_1)
        Spacer(modifier = Modifier.height(Dimens.itemSpacing()))
        BenefitRow(R.drawable.ic_checkmark, R.string.benefit_2)
        Spacer(modifier = Modifier.height(Dimens.itemSpacing()))
        BenefitRow(R.drawable.ic_cogs, R.string.benefit_3)
    }
}

/**
 * The request JSON is handed to onLaunchCredentialCreation together with this pane's composition
 * scope. Work launched in that scope is cancelled when the pane leaves composition.
 */
@Composable
fun AddPasskeysPane(
    viewModel: AddPasskeysViewModel,
    onLaunchCredentialCreation: (requestJson: String, scope: CoroutineScope) -> Unit,
    onCompletedRegistration: () -> Unit,
    onDismissView: () -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The scope stays the same across recompositions and is shared by the credential callback and
    // showSnackbar.
    val coroutineScope = rememberCoroutineScope()
    // The create button's enabled flag is the inverse of getLoading().
    val isEnabled by viewModel.getLoading().collectAsStateWithLifecycle()
    // Remembered so that the completion effect and BambooSnackbar use the same host on every
    // recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    // This value is read on every recomposition. The effects keyed on Unit do not restart, though,
    // so they keep the message from the composition they started in.
    val message = LocalContext.current.getString(R.string.registration_complete)

    // Hands each non-blank registration request to the credential creation flow
    LaunchedEffect(Unit) {
        // flowWithLifecycle stops collecting below STARTED and starts again when the lifecycle
        // returns to STARTED. A blank value, such as an empty initial request, is skipped and
        // starts no credential flow.
        viewModel.getRegistrationResponse().flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED).collectLatest { registrationRequest ->
            if (registrationRequest.isNotBlank()) {
                onLaunchCredentialCreation(registrationRequest, coroutineScope)
            }
        }
    }
    // Confirms a finished registration with a snackbar before leaving the pane
    LaunchedEffect(Unit) {
        // Each emission from getRegistrationComplete shows the snackbar through the shared scope
        // and host, then calls onCompletedRegistration.
        viewModel.getRegistrationComplete().flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED).collectLatest {
            showSnackbar(coroutineScope, snackbarHostState, message)
            onCompletedRegistration()
        }
    }
    // Pull-to-refresh does nothing here, because onRefresh is an empty lambda.
    loadView(
        modifier = Modifier.fillMaxSize(),
        viewModel = viewModel,
        onRefresh = {}
    ) {
        // The Box stacks its children, so the snackbar is drawn over the column.
        Box(contentAlignment = Alignment.Center) {
            // SpaceBetween pushes TopSection to the top and BottomSection to the bottom. The
            // background is applied before the horizontal padding, so it fills the full width.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(getLocalColors().current.background())
                    .padding(horizontal = Dimens.screenPadding()),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                TopSection()
                // "Not now" releases the registration and "maybe later" dismisses the modal. Both
                // then leave through onDismissView.
                BottomSection(
                    onFirstAction = { viewModel.startRegistration() },
                    onSecondAction = {
                        viewModel.releaseRegistration()
                        onDismissView()
                    },
                    onThirdAction = {
                        viewModel.dismissPasskeysModal()
                        onDismissView()
                    },
                    isEnabled = !isEnabled
                )
            }
            // Placed after the Column so it is drawn on top. It shows the success style used for
            // the registration-complete message.
            BambooSnackbar(snackbarHostState = snackbarHostState, messageType = MessageType.Success)
        }
    }
}
