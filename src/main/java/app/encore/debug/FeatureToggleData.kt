package app.encore.debug

import com.syrero.android.stores.FeatureFlag
import com.syrero.bamboodata.stores.ReleaseLevel

// Simple data class to define the toggle-able State of a FeatureToggle
data class FeatureToggleData(
  val featureToggle: FeatureFlag,
  val backendReleaseLevel: ReleaseLevel = ReleaseLevel.Unknown
)
