/*
 * Holds composable lambdas as stored values for the assessment file pane: a skip label in the
 * company color for a row-scoped button, and two lazy-list spacers of the theme spacing height.
 * Each is a val, so the same lambda instance is reused on every use.
 */
package assessment.filepane

import com.syrero.bamboo.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.companyColor
import theme2.Dimens

/**
 * Lambdas for assessment file pane.
 */
object AssessmentFilePaneLambdas {

  internal val textButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.btn_skip),
      color = companyColor()
    )
  }

  internal val itemSpacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(Dimens.spacing))
  }

  /**
   * Same content as itemSpacerLambda, but a separate instance.
   */
  internal val secondItemSpacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(Dimens.spacing))
  }
}
