package app.home

import android.os.Bundle
import androidx.navigation.NavArgs
import com.syrero.android.models.calendar.CalendarItem

/**
 * Arguments of the company holidays screen: whose holidays, and the holidays the home screen has
 * already loaded (null when it has none, so the screen loads them itself).
 */
class CompanyHolidaysFragmentArgs(
    val employeeId: String,
    val holidayList: Array<CalendarItem>? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CompanyHolidaysFragmentArgs {
            bundle.classLoader = CompanyHolidaysFragmentArgs::class.java.classLoader
            val employeeId = bundle.getString("employeeId")
                ?: throw IllegalArgumentException("Required argument \"employeeId\" is missing or null")
            @Suppress("DEPRECATION")
            val holidayList = bundle.getParcelableArray("holidayList")
                ?.map { it as CalendarItem }
                ?.toTypedArray()
            return CompanyHolidaysFragmentArgs(employeeId, holidayList)
        }
    }
}
