/*
 * Rebuilds the future-rows screen's four navigation arguments from a Bundle and fails fast when
 * the Bundle does not match what the screen expects. The arguments are read in a fixed order:
 * pageType, employeeId, tableSchema, then groupMeta. The typed values pageType, tableSchema and
 * groupMeta come from the untyped Bundle.get and are then cast, while employeeId comes from
 * getString. A missing key throws IllegalArgumentException for all four arguments, including the
 * nullable groupMeta. A null value is rejected only for the three non-null properties.
 */
package app.features.history

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.android.models.fields.GroupMeta
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.TableSchema
import java.io.Serializable

data class FutureFragmentArgs(
    val pageType: PageType,
    val employeeId: String,
    val tableSchema: TableSchema,
    val groupMeta: GroupMeta?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FutureFragmentArgs {
            // The class loader must be set before any read, so that the Bundle can unparcel custom
            // types such as PageType and TableSchema.
            bundle.classLoader = FutureFragmentArgs::class.java.classLoader
            val __pageType: PageType?
            if (bundle.containsKey("pageType")) {
                // This tests the declared type, not the stored value, so the outcome depends only
                // on how PageType is declared. A type that is neither Parcelable nor Serializable
                // throws even when the key is present.
                if (Parcelable::class.java.isAssignableFrom(PageType::class.java) || Serializable::class.java.isAssignableFrom(
                        PageType::class.java
                    )
                ) {
                    // If a value of another type is stored under this key, the cast throws
                    // ClassCastException instead of producing null.
                    __pageType = bundle.get("pageType") as PageType?
                    if (__pageType == null) {
                        throw IllegalArgumentException("Argument \"pageType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(PageType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pageType\" is missing and does not have an android:defaultValue")
            }
            val __employeeId: String?
            if (bundle.containsKey("employeeId")) {
                // getString returns null both for a stored null and for a stored value that is not
                // a String, so both cases end in the exception below.
                __employeeId = bundle.getString("employeeId")
                if (__employeeId == null) {
                    throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }
            val __tableSchema: TableSchema?
            if (bundle.containsKey("tableSchema")) {
                if (Parcelable::class.java.isAssignableFrom(TableSchema::class.java) || Serializable::class.java.isAssignableFrom(
                        TableSchema::class.java
                    )
                ) {
                    __tableSchema = bundle.get("tableSchema") as TableSchema?
                    if (__tableSchema == null) {
                        throw IllegalArgumentException("Argument \"tableSchema\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(TableSchema::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tableSchema\" is missing and does not have an android:defaultValue")
            }
            // groupMeta may be null, but its key must still be present. A caller that leaves the
            // key out gets an exception instead of a null.
            val __groupMeta: GroupMeta?
            if (bundle.containsKey("groupMeta")) {
                if (Parcelable::class.java.isAssignableFrom(GroupMeta::class.java) || Serializable::class.java.isAssignableFrom(
                        GroupMeta::class.java
                    )
                ) {
                    // This argument has no null check, unlike the other three, because the
                    // property is nullable.
                    __groupMeta = bundle.get("groupMeta") as GroupMeta?
                } else {
                    throw UnsupportedOperationException(GroupMeta::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"groupMeta\" is missing and does not have an android:defaultValue")
            }
            // Each local is known to be non-null here because every null path above has already
            // thrown.
            return FutureFragmentArgs(__pageType, __employeeId, __tableSchema, __groupMeta)
        }
    }
}
