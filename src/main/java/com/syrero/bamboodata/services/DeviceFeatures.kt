/*
 * Lists device features, each supplying the text that RegisterDeviceBody joins into its features
 * field.
 */
package com.syrero.bamboodata.services

enum class DeviceFeatures {
    TIME_OFF {
        override fun serializedValue(): String {
            return "Time Off Requests"
        }
    },
    PAYROLL {
        override fun serializedValue(): String {
            return "Payroll"
        }
    };

    abstract fun serializedValue(): String
}
