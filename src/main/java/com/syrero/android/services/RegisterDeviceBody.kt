/*
 * Builds a device registration parameter map from the constructor arguments plus the current
 * refresh token and the environment's application key. All values are read once, when the object
 * is created.
 */
package com.syrero.android.services

import com.syrero.bamboodata.api.services.DeviceFeatures
import com.syrero.android.api.ParamMap
import com.syrero.android.api.SessionHolder
import com.syrero.android.stores.AuthenticationStore

class RegisterDeviceBody(
    name: String,
    pushToken: String,
    notification_route_id: String,
    app_version: String,
    features: List<DeviceFeatures>
) : ParamMap() {

    init {
        // This is null when there is no login response or no refresh token. Otherwise the
        // character array is joined into a String.
        val refreshToken: String? = AuthenticationStore.oAuthLoginResponse?.refreshToken?.concatToString()
        val data: Array<Pair<String, Any?>> = arrayOf(
            "refresh_token" to refreshToken,
            "applicationKey" to SessionHolder.getEnvironment().applicationKey,
            "name" to name,
            "token" to pushToken,
            "notification_route_id" to notification_route_id,
            "app_version" to app_version,
            "features" to features.map { it.key }
        )

        // Hands every pair, including a possibly null refresh_token, to the inherited setup.
        setup(*data)
    }
}
