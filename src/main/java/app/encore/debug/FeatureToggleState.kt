/*
 * Holds one screen snapshot: every toggle entry, the enabled flags and the company release level,
 * which stay empty or Unknown until filled.
 */
package app.encore.debug

import com.syrero.android.stores.FeatureFlag
import com.syrero.bamboodata.stores.ReleaseLevel

data class FeatureToggleState(
  val featureToggleDataList: List<FeatureToggleData> = emptyList(),
  val enabledFeatureToggles: List<FeatureFlag> = emptyList(),
  val companyReleaseLevel: ReleaseLevel = ReleaseLevel.Unknown
)
