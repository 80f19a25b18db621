/*
 * Builds the device registration request pairs through AuthCallBase.setup when the object is
 * constructed. The list of features is sent as their keys.
 */
package com.syrero.bamboodata.api.services

import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.AuthCallBase
import com.syrero.android.stores.AuthenticationStore
import chars.asString

class RegisterDeviceBody(name: String, pushToken: String, notification_route_id: String, app_version: String, features:List<DeviceFeatures>) : AuthCallBase() {

    /**
     * Values are read once, during construction. The refresh token comes from AuthenticationStore
     * and is null if no auth info is stored at that moment; the application key comes from the
     * current environment.
     */
    init {
        setup(
                Pair("refresh_token", AuthenticationStore.authInfo?.refreshToken?.asString()),
                Pair("applicationKey", ApiServiceFactory.getEnvironment().applicationKey),
                Pair("name", name),
                Pair("token", pushToken),
                Pair("notification_route_id", notification_route_id),
                Pair("app_version", app_version),
                Pair("features", features.map { it.key })
        )
    }
}
