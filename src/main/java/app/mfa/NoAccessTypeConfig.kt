/*
 * Maps one RemoteAuthFailureType to a terminal flag and four resource ids, all computed once when
 * the instance is built; as a data class, two configs for the same failure type compare equal.
 */
package app.mfa

import com.syrero.bamboodata.AppStrings
import com.syrero.bamboodata.ColumnTitleHeader
import com.syrero.android.models.startup.RemoteAuthFailureType

/**
 * Resources of the no-access dialog, chosen by the [RemoteAuthFailureType].
 */
data class NoAccessTypeConfig(val failureType: RemoteAuthFailureType) {

    /**
     * True for exactly these four types; Reachability is not among them even though it has its own
     * title and message, and neither is any type that falls to the else branches below.
     */
    val isTerminal: Boolean = failureType == RemoteAuthFailureType.EnvironmentMismatch ||
            failureType == RemoteAuthFailureType.QrCodeFailed ||
            failureType == RemoteAuthFailureType.LockedOut ||
            failureType == RemoteAuthFailureType.MobileAppDisabled

    /**
     * Title and message share the same five cases, and any other type gets the generic no-access
     * pair.
     */
    val titleRes: Int = when (failureType) {
        RemoteAuthFailureType.EnvironmentMismatch -> AppStrings.environmentMismatchTitle
        RemoteAuthFailureType.QrCodeFailed -> AppStrings.qrCodeFailedTitle
        RemoteAuthFailureType.LockedOut -> AppStrings.lockedOutTitle
        RemoteAuthFailureType.MobileAppDisabled -> AppStrings.mobileAppDisabledTitle
        RemoteAuthFailureType.Reachability -> AppStrings.reachabilityTitle
        else -> AppStrings.noAccessTitle
    }

    val messageRes: Int = when (failureType) {
        RemoteAuthFailureType.EnvironmentMismatch -> AppStrings.environmentMismatchMessage
        RemoteAuthFailureType.QrCodeFailed -> AppStrings.qrCodeFailedMessage
        RemoteAuthFailureType.LockedOut -> AppStrings.lockedOutMessage
        RemoteAuthFailureType.MobileAppDisabled -> AppStrings.mobileAppDisabledMessage
        RemoteAuthFailureType.Reachability -> AppStrings.reachabilityMessage
        else -> AppStrings.noAccessMessage
    }

    /**
     * Only LockedOut gets its own button text; for example, Reachability yields reachabilityTitle,
     * reachabilityMessage, the platform OK string and reachabilityAction.
     */
    val buttonRes: Int = if (failureType == RemoteAuthFailureType.LockedOut)
        AppStrings.lockedOutButton else android.R.string.ok

    /**
     * The action id comes from ColumnTitleHeader rather than AppStrings, and only Reachability
     * selects a distinct one.
     */
    val actionRes: Int = if (failureType == RemoteAuthFailureType.Reachability)
        ColumnTitleHeader.reachabilityAction else ColumnTitleHeader.noAccessAction
}
