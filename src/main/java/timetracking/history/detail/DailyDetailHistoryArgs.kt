package timetracking.history.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import com.syrero.bamboo.models.DailyDetailHistoryArgs as HistoryData

/**
 * Navigation arguments of the daily detail history screen: the day whose history is shown, which the global history
 * action writes under the "data" key.
 */
data class DailyDetailHistoryArgs(val dailyDetailHistoryArgs: HistoryData) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putParcelable("data", dailyDetailHistoryArgs) }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): DailyDetailHistoryArgs {
            // The parcelable is read with the app's class loader.
            bundle.classLoader = DailyDetailHistoryArgs::class.java.classLoader
            if (!bundle.containsKey("data")) {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            val data = if (Parcelable::class.java.isAssignableFrom(HistoryData::class.java) ||
                Serializable::class.java.isAssignableFrom(HistoryData::class.java)) {
                bundle.get("data") as HistoryData?
            } else {
                throw UnsupportedOperationException(HistoryData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
                ?: throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
            return DailyDetailHistoryArgs(data)
        }
    }
}
