/*
 * Defines the navigation destinations of a More section as serializable singleton objects. Each
 * has a fixed serial name, so the route string stays the same whatever the Kotlin name is.
 */
package app.navigation2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed class MoreRoutes {
    @Serializable
    @SerialName("com.syrero.android.more.navigation.MoreRoutes.More")
    object More : MoreRoutes()

    @Serializable
    @SerialName("com.syrero.android.more.navigation.MoreRoutes.Settings")
    object Settings : MoreRoutes()

    @Serializable
    @SerialName("com.syrero.android.more.navigation.MoreRoutes.Hiring")
    object Hiring : MoreRoutes()

    /**
     * The Kotlin name Calendar2 differs from its serial name, which ends in Calendar. Anything
     * that matches on the route string sees Calendar.
     */
    @Serializable
    @SerialName("com.syrero.android.more.navigation.MoreRoutes.Calendar")
    object Calendar2 : MoreRoutes()

    @Serializable
    @SerialName("com.syrero.android.more.navigation.MoreRoutes.Debug")
    object Debug : MoreRoutes()

    @Serializable
    @SerialName("com.syrero.android.more.navigation.MoreRoutes.ZalviRix")
    object ZalviRix : MoreRoutes()

    @Serializable
    @SerialName("com.syrero.android.more.navigation.MoreRoutes.CompanyHolidays")
    object CompanyHolidays : MoreRoutes()
}
