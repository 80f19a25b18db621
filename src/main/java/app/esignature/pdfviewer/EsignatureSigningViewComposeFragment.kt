/*
 * Two composables for the signing screen: a footer with cancel in the first slot and use-signature
 * in the last, and a row of two buttons that switch between signature and initials. The caller
 * owns all state; these only render it and forward clicks through the given lambdas.
 */
package app.esignature.pdfviewer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.buttons.bambooButton
import com.syrero.bamboo.R
import com.syrero.bamboodata.stores.CompanyStore
import compose.basicviews.FooterView
import theme2.LocalColors

/**
 * Only useEnabled is passed to the use-signature button, and the cancel button is given no enabled
 * value.
 */
@Composable
fun SignatureFooterViewConfig(
  enabled: Boolean = false,
  useSignatureAction: () -> Unit,
  useEnabled: Boolean,
  modifier: Modifier = Modifier,
  cancelAction: () -> Unit,
) {
    FooterView(
        lastSlot = {
            bambooButton(
                text = stringResource(id = R.string.use_signature),
                enabled = useEnabled,
                onClick = useSignatureAction
            )
        },
        firstSlot = {
            bambooButton(
                text = stringResource(id = R.string.cancel),
                isSecondary = true,
                onClick = cancelAction
            )
        },
        afterSlot = {}, // Empty trailing view
        modifier = modifier
    )
}

@Composable
fun TypeButtons(
  isSignatureSelected: Boolean,
  toggleView: (toggleDraw: Boolean) -> Unit,
) {
  // The selected button gets the company colour and the other the neutral colour; with
  // isSignatureSelected true, signature is company-coloured and initials neutral.
  val companyColor = Color(CompanyStore.companyColor)
  val neutralColor = LocalColors.current.neutralColor

  val signatureBackground = if (isSignatureSelected) companyColor else neutralColor
  val initialsBackground = if (!isSignatureSelected) companyColor else neutralColor

  Row(
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    Spacer(modifier = Modifier.width(5.dp))
    // The signature button calls toggleView(true) and the initials button calls toggleView(false).
    bambooButton(
      text = stringResource(id = R.string.signature),
      backgroundColor = signatureBackground,
      isSecondary = true,
      onClick = { toggleView(true) }
    )
    // Spacers of 5 dp sit before, between and after the two buttons.
    Spacer(modifier = Modifier.width(5.dp))
    bambooButton(
      text = stringResource(id = R.string.initials),
      backgroundColor = initialsBackground,
      isSecondary = true,
      onClick = { toggleView(false) }
    )
    Spacer(modifier = Modifier.width(5.dp))
  }
}
