/*
 * Packs a device's ID, name, token, notification route, app version and feature list into form
 * fields for device registration.
 */
package com.syrero.bamboodata.services

import com.syrero.bamboodata.helpers.RequestBody

class RegisterDeviceBody(
    uuid: String,
    name: String,
    token: String,
    notification_route_id: String,
    app_version: String,
    features: List<DeviceFeatures>
) : RequestBody() {
    init {
        // The features are sent as one comma-joined string, so TIME_OFF and PAYROLL give "Time Off
        // Requests,Payroll".
        setup(
            Pair("uuid", uuid),
            Pair("name", name),
            Pair("token", token),
            Pair("notification_route_id", notification_route_id),
            Pair("app_version", app_version),
            Pair("features", features.map { it.serializedValue() }.joinToString(","))
        )
    }
}
