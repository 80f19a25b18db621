/*
 * Reads this screen's navigation arguments from a Bundle. Both keys must be present, or
 * IllegalArgumentException is thrown. filterSortType must also be non-null, while dataId may hold
 * null.
 */
package app.filters

import android.os.Bundle
import android.os.Parcelable
import com.syrero.hiring_library.filtersAndSorts.FilterSortType
import androidx.navigation.NavArgs
import java.io.Serializable

data class FiltersAndSortsFragmentArgs(val filterSortType: FilterSortType, val dataId: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FiltersAndSortsFragmentArgs {
            // Setting the class loader first lets the bundle unpack a Parcelable or Serializable
            // FilterSortType with this app's classes.
            bundle.classLoader = FiltersAndSortsFragmentArgs::class.java.classLoader

            return FiltersAndSortsFragmentArgs(
                filterSortType = when {
                    !bundle.containsKey("filterSortType") ->
                        throw IllegalArgumentException("Required argument \"filterSortType\" is missing and does not have an android:defaultValue")
                    // Any enum is Serializable and takes this branch. A type that is neither
                    // Parcelable nor Serializable fails with UnsupportedOperationException even
                    // when the key is present.
                    Parcelable::class.java.isAssignableFrom(FilterSortType::class.java) || Serializable::class.java.isAssignableFrom(FilterSortType::class.java) ->
                        (bundle.get("filterSortType") as FilterSortType?)
                                ?: throw IllegalArgumentException("Argument \"filterSortType\" is marked as non-null but was passed a null value.")
                    else -> throw UnsupportedOperationException(FilterSortType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                },
                dataId = when {
                    // A key that is present but holds null gives a null dataId rather than an
                    // error.
                    !bundle.containsKey("dataId") ->
                        throw IllegalArgumentException("Required argument \"dataId\" is missing and does not have an android:defaultValue")
                    else ->
                        bundle.getString("dataId")
                }
            )
        }
    }
}
