package esignature

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.compose.companyColor
import com.github.gcacace.signaturepad.views.SignaturePad
import com.syrero.bamboo.R
import signaturepad.SignatureAdapter

// The pieces of the two signing screens (draw or type a signature or initials, then save).

private val padHeight = 220.dp
private val signatureFont = FontFamily(Font(R.font.lobster_regular))

/**
 * Bottom bar of the signing screen: Cancel and Save. Save takes taps only while [saveEnabled]
 * and shows a spinner while [isSaving].
 */
@Composable
fun SigningBottomBar(
    saveEnabled: Boolean,
    onSave: () -> Unit,
    isSaving: Boolean,
    modifier: Modifier = Modifier,
    onCancel: () -> Unit,
) {
    SigningButtons(
        signEnabled = saveEnabled && !isSaving,
        isBusy = isSaving,
        signLabel = stringResource(R.string.esignature_save),
        onSign = onSave,
        onCancel = onCancel,
        modifier = modifier,
    )
}

/**
 * Bottom bar of the older signing screen: Cancel and Sign. [enabled] is the caller's processing
 * flag: while it is true the sign button shows its spinner and ignores taps. Sign needs a
 * signature ([hasSignature]).
 */
@Composable
fun FooterButtons(
    enabled: Boolean,
    onSignClicked: () -> Unit,
    hasSignature: Boolean,
    modifier: Modifier = Modifier,
    onCancelClicked: () -> Unit,
) {
    SigningButtons(
        signEnabled = hasSignature && !enabled,
        isBusy = enabled,
        signLabel = stringResource(R.string.use_signature),
        onSign = onSignClicked,
        onCancel = onCancelClicked,
        modifier = modifier,
    )
}

@Composable
private fun SigningButtons(
    signEnabled: Boolean,
    isBusy: Boolean,
    signLabel: String,
    onSign: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        HorizontalDivider()
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.End),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            OutlinedButton(onClick = onCancel, border = BorderStroke(1.dp, companyColor())) {
                Text(text = stringResource(R.string.cancel), color = companyColor())
            }
            Button(
                onClick = onSign,
                enabled = signEnabled,
                colors = ButtonDefaults.buttonColors(containerColor = companyColor()),
            ) {
                if (isBusy) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
                } else {
                    Text(text = signLabel)
                }
            }
        }
    }
}

/**
 * A drawing pad for a signature or initials with its [hint] below and a Clear action. Each
 * finished stroke hands the pad to [onSignatureChanged]; [onStartDrawing] runs when a stroke
 * starts and [onClear] after the pad is cleared.
 */
@Composable
fun SignatureDrawArea(
    hint: String,
    onSignatureChanged: (SignatureAdapter?) -> Unit,
    onClear: () -> Unit,
    onStartDrawing: () -> Unit,
) {
    SignaturePadArea(Modifier, hint, onSignatureChanged, onClear, onStartDrawing)
}

/**
 * The older screen's drawing pad: the same pad with its [label] below.
 */
@Composable
fun SignatureDrawingPad(
    modifier: Modifier = Modifier,
    label: String,
    onSignatureChanged: (SignatureAdapter?) -> Unit,
    onClear: () -> Unit,
) {
    SignaturePadArea(modifier, label, onSignatureChanged, onClear) {}
}

@Composable
private fun SignaturePadArea(
    modifier: Modifier,
    label: String,
    onSignatureChanged: (SignatureAdapter?) -> Unit,
    onClear: () -> Unit,
    onStartDrawing: () -> Unit,
) {
    val pad = remember { mutableStateOf<SignaturePad?>(null) }
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        AndroidView(
            modifier = Modifier.fillMaxWidth().height(padHeight),
            factory = { context ->
                SignaturePad(context, null).apply {
                    setOnSignedListener(object : SignaturePad.OnSignedListener {
                        override fun onStartSigning() {
                            onStartDrawing()
                        }

                        override fun onSigned() {
                            onSignatureChanged(SignatureAdapter(this@apply))
                        }

                        override fun onClear() {
                            onSignatureChanged(SignatureAdapter(this@apply))
                        }
                    })
                    // The screen learns of the pad at once, so an empty pad keeps Save disabled.
                    onSignatureChanged(SignatureAdapter(this))
                }
            },
            update = { pad.value = it },
        )
        HorizontalDivider(color = companyColor())
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = label)
            TextButton(onClick = {
                pad.value?.clear()
                onClear()
            }) {
                Text(text = stringResource(R.string.clear), color = companyColor())
            }
        }
    }
}

/**
 * A typed signature: the text in the signature font at [fontSize] over a line, [hint] below it
 * and a Clear action. Done on the keyboard runs [onDone].
 */
@Composable
fun SignatureTypeArea(
    value: TextFieldValue,
    hint: String,
    fontSize: TextUnit,
    isFocused: Boolean,
    interactionSource: MutableInteractionSource,
    focusRequester: FocusRequester,
    onDone: () -> Unit,
    onValueChange: (TextFieldValue) -> Unit,
    onClear: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        SignatureTextField(value, fontSize, 0.dp, interactionSource, focusRequester, onDone, onValueChange) {}
        HorizontalDivider(color = if (isFocused) companyColor() else Color.Gray)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = hint)
            TextButton(onClick = onClear) {
                Text(text = stringResource(R.string.clear), color = companyColor())
            }
        }
    }
}

/**
 * The older screen's typed signature: [label] above, the text in the signature font, [hint]
 * below. Tapping runs [onClick]; the first focus runs [onStartTyping].
 */
@Composable
fun SignatureTextInput(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    label: String,
    hint: String,
    textSize: TextUnit,
    padding: Dp,
    isFocused: Boolean,
    focusRequester: FocusRequester,
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
    onDone: () -> Unit,
    onValueChange: (TextFieldValue) -> Unit,
    onStartTyping: () -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Text(text = label)
        SignatureTextField(value, textSize, padding, interactionSource, focusRequester, onDone, onValueChange) { focused ->
            if (focused) {
                onClick()
                onStartTyping()
            }
        }
        HorizontalDivider(color = if (isFocused) companyColor() else Color.Gray)
        Text(text = hint)
    }
}

@Composable
private fun SignatureTextField(
    value: TextFieldValue,
    textSize: TextUnit,
    padding: Dp,
    interactionSource: MutableInteractionSource,
    focusRequester: FocusRequester,
    onDone: () -> Unit,
    onValueChange: (TextFieldValue) -> Unit,
    onFocusChange: (Boolean) -> Unit,
) {
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = padding)
            .focusRequester(focusRequester)
            .onFocusChanged { onFocusChange(it.isFocused) },
        textStyle = TextStyle(fontFamily = signatureFont, fontSize = textSize),
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
        interactionSource = interactionSource,
    )
}

/**
 * The row that holds the draw/type switch, with the save [label] for the current mode.
 */
@Composable
fun SignatureTypeSelector(
    label: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = label)
        Box { content() }
    }
}

/**
 * Switches between drawing ([isDrawn] true) and typing; [onToggle] gets the new mode (true for
 * drawing).
 */
@Composable
fun SignatureTypeSwitch(isDrawn: Boolean, onToggle: (Boolean) -> Unit) {
    ModeSwitch(isDrawn, onToggle)
}

/**
 * The older screen's draw/type switch: [checked] is drawing.
 */
@Composable
fun SignatureModeSwitch(checked: Boolean, onToggle: (Boolean) -> Unit) {
    ModeSwitch(checked, onToggle)
}

@Composable
private fun ModeSwitch(isDrawn: Boolean, onToggle: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(text = stringResource(if (isDrawn) R.string.drawn else R.string.typed))
        Switch(
            checked = isDrawn,
            onCheckedChange = onToggle,
            modifier = Modifier.padding(start = 8.dp),
            colors = SwitchDefaults.colors(checkedTrackColor = companyColor()),
        )
    }
}
