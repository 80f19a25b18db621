/*
 * Rebuilds the file wrapper screen's navigation arguments from a Bundle: employee id, review
 * period id and a FileInfo, all required and non-null. fromBundle validates in the order the
 * fields are declared and stops at the first failure with an exception.
 */
package app.review.files

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboodata.models.files.FileInfo
import java.io.Serializable

data class AssessmentFileWrapperFragmentArgs(
        val employeeId: String,
        val reviewPeriodId: String,
        val fileInfo: FileInfo
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AssessmentFileWrapperFragmentArgs {
            // The class loader has to be set first, or the bundle cannot unmarshal the FileInfo
            // value.
            bundle.setClassLoader(AssessmentFileWrapperFragmentArgs::class.java.classLoader)
            // A missing key is reported apart from a key whose value is null; both throw
            // IllegalArgumentException.
            if (!bundle.containsKey("employeeId")) {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }
            val employeeId = bundle.getString("employeeId")
                ?: throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("reviewPeriodId")) {
                throw IllegalArgumentException("Required argument \"reviewPeriodId\" is missing and does not have an android:defaultValue")
            }
            val reviewPeriodId = bundle.getString("reviewPeriodId")
                ?: throw IllegalArgumentException("Argument \"reviewPeriodId\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("fileInfo")) {
                throw IllegalArgumentException("Required argument \"fileInfo\" is missing and does not have an android:defaultValue")
            }
            // This type check depends only on the FileInfo class, so it gives the same result on
            // every call.
            if (!Parcelable::class.java.isAssignableFrom(FileInfo::class.java) && !Serializable::class.java.isAssignableFrom(
                    FileInfo::class.java
                )
            ) throw UnsupportedOperationException(FileInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            // The value is cast to nullable FileInfo, so a null value reaches the elvis operator
            // and throws; a value of another type throws ClassCastException.
            val fileInfo = bundle["fileInfo"] as FileInfo?
                ?: throw IllegalArgumentException("Argument \"fileInfo\" is marked as non-null but was passed a null value.")
            return AssessmentFileWrapperFragmentArgs(
                    employeeId, reviewPeriodId,
                    fileInfo
            )
        }
    }
}
