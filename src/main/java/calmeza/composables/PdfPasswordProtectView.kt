/*
 * Shows a centred prompt above a masked password field for opening a protected PDF. The field is
 * controlled: the caller keeps the text in value and updates it through onValueChange. The
 * keyboard's done action calls onSubmit.
 */
package calmeza.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import com.syrero.bamboo.R
import bamboo.compose.inputs.BambooEditText
import theme2.Dimens
import theme2.AppTypography

/**
 * PDF Password Protection View
 */
@Composable
fun PdfPasswordProtectView(value: String, onValueChange: (String) -> Unit, onSubmit: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            stringResource(R.string.file_preview_enter_password),
            modifier = Modifier.padding(Dimens.contentPadding),
            fontSize = AppTypography.large,
        )
        // Remembered per onSubmit, so the KeyboardActions object is only rebuilt when the callback
        // changes. The view has no submit button, so the done action is its only way to submit.
        val keyboardActions = remember(onSubmit) { KeyboardActions(onDone = { onSubmit() }) }
        BambooEditText(
            modifier = Modifier.padding(Dimens.contentPadding),
            value = value,
            onValueChange = onValueChange,
            label = stringResource(R.string.password),
            keyboardType = KeyboardType.Password,
            keyboardActions = keyboardActions,
            visualTransformation = PasswordVisualTransformation(),
        )
    }
}
