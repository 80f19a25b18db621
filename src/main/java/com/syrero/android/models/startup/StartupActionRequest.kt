/*
 * Lists the actions startup may request; None means no action.
 */
package com.syrero.android.models.startup

enum class StartupActionRequest {
    None,
    CheckBiometric,
    CheckPin,
    ResetAppUI,
    ResetLogin,
}
