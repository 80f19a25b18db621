/*
 * Holds two identical shared composable lambdas for lazy list items. Each emits a Spacer whose
 * only size comes from start padding of Dimens.spacingSmall, which leaves a small horizontal gap.
 */
package compose.basicviews

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme2.Dimens

object BambooTabBarComposeSingletons {

  /**
   * The Spacer has no width modifier, so the gap comes from padding alone.
   */
  val lambda1: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.padding(start = Dimens.spacingSmall))
  }

  val lambda2: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.padding(start = Dimens.spacingSmall))
  }
}
