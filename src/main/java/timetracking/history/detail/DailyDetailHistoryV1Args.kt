package timetracking.history.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import com.syrero.bamboo.models.DailyDetailHistoryArgs as HistoryData

/**
 * Navigation arguments of the daily detail history screen (V1): the day whose history is shown, which the global history
 * action writes under the "data" key.
 */
data class DailyDetailHistoryV1Args(val dailyDetailHistoryV1Args: HistoryData) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putParcelable("data", dailyDetailHistoryV1Args) }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): DailyDetailHistoryV1Args {
            // The parcelable is read with the app's class loader.
            bundle.classLoader = DailyDetailHistoryV1Args::class.java.classLoader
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
            return DailyDetailHistoryV1Args(data)
        }
    }
}
