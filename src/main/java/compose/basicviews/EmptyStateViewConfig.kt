/*
 * Describes what EmptyStateView shows. Resource ids default to UNSET, which hides their parts,
 * listeners default to no-ops, and hasTint defaults to true.
 */
package compose.basicviews

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class EmptyStateViewConfig(
  @StringRes val titleResId: Int = UNSET,
  @StringRes val descriptionResId: Int = UNSET,
  @DrawableRes val imageResource: Int = UNSET,
  @StringRes val actionButtonTitleResId: Int = UNSET,
  @DrawableRes val actionButtonIconResId: Int = UNSET,
  val actionButtonListener: () -> Unit = {},
  val hasTint: Boolean? = true,
  @StringRes val secondaryActionTitleResId: Int = UNSET,
  val secondaryActionListener: () -> Unit = {}
) {
  companion object {
    /**
     * EmptyStateView hides any part whose id is not above zero, so 0 acts like this value.
     */
    const val UNSET = -1
  }
}
