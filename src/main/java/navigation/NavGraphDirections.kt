/*
 * Bundles typed destination arguments for global navigation actions. Each nested NavDirections
 * type keeps its constructor values as fields and reports a fixed action id from R.id. It builds a
 * new Bundle from those fields whenever arguments is read. A caller hands such an object to the
 * Navigation library, which reads actionId and arguments to reach the target and pass it the
 * values. Strings and booleans go straight into the Bundle, while model objects are stored as
 * Parcelable or Serializable, chosen by checking their declared class.
 */
package navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syrero.bamboo.R
import com.syrero.bamboo.models.DailyDetailHistoryArgs
import com.syrero.bamboo.models.FileUploadOptions
import com.syrero.android.models.Employee
import com.syrero.android.models.calendar.CalendarItem
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.android.models.performance.assessments.AssessmentInfo
import com.syrero.bamboodata.models.timeTracking.DorriLorData
import java.io.Serializable

// Global navigation actions; each one carries its destination's arguments in a Bundle.
class NavGraphDirections private constructor() {
  /**
   * Carries a single non-null employee id, written under the key "employeeId". As a data class,
   * two instances with the same id are equal and hash alike.
   */
  private data class ActionGlobalCategoryListFragment(
    public val employeeId: String,
  ) : NavDirections {
    /**
     * The id is the same for every instance, so the navigation target never depends on the
     * argument values.
     */
    public override val actionId: Int = R.id.action_global_categoryListFragment

    /**
     * This is a getter, not a stored Bundle, so each read returns a fresh Bundle and a caller's
     * changes to one never show up in the next.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("employeeId", this.employeeId)
        return result
      }
  }

  /**
   * Same shape as the category-list action: one employee id under "employeeId", with only the
   * action id differing.
   */
  private data class ActionGlobalChecklistCoworkersFragment(
    public val employeeId: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_checklistCoworkersFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("employeeId", this.employeeId)
        return result
      }
  }

  /**
   * Again a single employee id under "employeeId"; only the action id sets this action apart from
   * the other one-id actions.
   */
  private data class ActionGlobalChecklistPayScheduleCompanyHolidaysFragment(
    public val employeeId: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_checklistPayScheduleCompanyHolidaysFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("employeeId", this.employeeId)
        return result
      }
  }

  /**
   * employeeId and dorriLorData are nullable here, unlike most actions, and their null values
   * are passed through into the bundle.
   */
  internal data class ActionGlobalClockIntoProjectFragment(
    public val dorriLorData: DorriLorData?,
    public val canEdit: Boolean,
    public val employeeId: String?,
    public val canUseProjects: Boolean,
    public val geolocationRequired: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_clockIntoProjectFragment

    /**
     * The casts below run only inside a branch whose class test has already matched, so the value
     * is of the cast type whenever it is non-null. The annotation only silences warnings about
     * these casts.
     */
    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The branch is picked by checking the declared class, not the runtime value, so a null
        // dorriLorData still goes through putParcelable or putSerializable and is stored under
        // the key as null.
        if (Parcelable::class.java.isAssignableFrom(DorriLorData::class.java)) {
          // Parcelable is tested first, so a type implementing both interfaces would be stored
          // with putParcelable, and the Serializable branch would not run.
          result.putParcelable("dorriLorData", this.dorriLorData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DorriLorData::class.java)) {
          result.putSerializable("dorriLorData", this.dorriLorData as Serializable?)
        } else {
          // This is reached only if DorriLorData is neither Parcelable nor Serializable, and it
          // fails every time the arguments are read, not once at construction.
          throw UnsupportedOperationException(DorriLorData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The remaining values are written after the model, so when the throw above fires, none of
        // them reach a bundle.
        result.putBoolean("canEdit", this.canEdit)
        // putString accepts null, so a null employeeId leaves the key present with a null value
        // rather than absent.
        result.putString("employeeId", this.employeeId)
        result.putBoolean("canUseProjects", this.canUseProjects)
        result.putBoolean("geolocationRequired", this.geolocationRequired)
        return result
      }
  }

  /**
   * options is non-null, so the casts below use the non-null forms and the bundle never holds null
   * under "options".
   */
  internal data class ActionGlobalCompanyFileReviewFragment(
    public val options: FileUploadOptions,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_companyFileReviewFragment

    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Example: if FileUploadOptions implements Parcelable, the first test is true and
        // putParcelable stores it. If it implements only Serializable, the first test is false and
        // putSerializable stores it.
        if (Parcelable::class.java.isAssignableFrom(FileUploadOptions::class.java)) {
          result.putParcelable("options", this.options as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FileUploadOptions::class.java)) {
          result.putSerializable("options", this.options as Serializable)
        } else {
          throw UnsupportedOperationException(FileUploadOptions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Holds a flag and a non-null file description. Data-class equality compares both, and the flag
   * is written under its own key before the file.
   */
  internal data class ActionGlobalCompanyFileViewerFragment(
    public val isAnnouncementAttachment: Boolean,
    public val fileInfo: FileInfo,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_companyFileViewerFragment

    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isAnnouncementAttachment", this.isAnnouncementAttachment)
        if (Parcelable::class.java.isAssignableFrom(FileInfo::class.java)) {
          result.putParcelable("fileInfo", this.fileInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FileInfo::class.java)) {
          result.putSerializable("fileInfo", this.fileInfo as Serializable)
        } else {
          throw UnsupportedOperationException(FileInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * This is a plain class rather than a data class because data-class equality would compare the
   * holidayList array by reference. The overrides below compare its contents instead.
   */
  internal class ActionGlobalCompanyHolidaysFragment(
    public val employeeId: String,
    public val holidayList: Array<CalendarItem>?,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_companyHolidaysFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("employeeId", this.employeeId)
        // Passing Array<CalendarItem> here requires CalendarItem to be Parcelable. A null
        // holidayList is stored as a null entry under "holidayList".
        result.putParcelableArray("holidayList", this.holidayList)
        return result
      }

    public override fun hashCode(): Int {
      var result = employeeId.hashCode()
      // Worked case: a null holidayList adds 0, so the hash is 31 times the id's hash. Two
      // distinct array objects with equal items in the same order give the same content hash.
      result = 31 * result + holidayList.contentHashCode()
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Comparing exact runtime classes means an instance of a subclass never equals this one.
      if (other == null || this::class != other::class) return false

      other as ActionGlobalCompanyHolidaysFragment

      if (employeeId != other.employeeId) return false
      // Compares element by element. Two null lists count as equal, but a null list and an empty
      // array do not.
      if (!holidayList.contentEquals(other.holidayList)) return false

      return true
    }

    /**
     * Prints the array's items, or "null" when holidayList is null, instead of the array's
     * identity string.
     */
    public override fun toString(): String {
      return ("ActionGlobalCompanyHolidaysFragment(employeeId=" + employeeId + ", holidayList=" +
          holidayList.contentToString() + ")")
    }
  }

  /**
   * Written out by hand; its equals and hashCode compare employeeId and employee by value, as a
   * data class over those two fields would.
   */
  internal class ActionGlobalCoworkerDetailsFragment(
    public val employeeId: String,
    public val employee: Employee?,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_coworkerDetailsFragment

    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("employeeId", this.employeeId)
        // There is no throwing branch here, unlike the other model-carrying actions. If Employee
        // were neither Parcelable nor Serializable, no "employee" key would be written and the
        // getter would still return normally.
        if (Parcelable::class.java.isAssignableFrom(Employee::class.java)) {
          // The nullable cast lets a null employee be stored under "employee" as null.
          result.putParcelable("employee", this.employee as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Employee::class.java)) {
          result.putSerializable("employee", this.employee as Serializable?)
        }
        return result
      }

    public override fun hashCode(): Int {
      var result = employeeId.hashCode()
      // employee may be null, and hashCode on a null reference yields 0, so an absent employee
      // adds nothing to the sum.
      result = 31 * result + employee.hashCode()
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionGlobalCoworkerDetailsFragment

      if (employeeId != other.employeeId) return false
      if (employee != other.employee) return false

      return true
    }

    public override fun toString(): String {
      return "ActionGlobalCoworkerDetailsFragment(employeeId=$employeeId, employee=$employee)"
    }
  }

  /**
   * Both values are written under their own names. Because this is a data class, equal ids with
   * equal flags give equal actions.
   */
  internal data class ActionGlobalCurrentAssessmentsFragment(
    public val employeeId: String,
    public val viewSelfAssessments: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_currentAssessmentsFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("employeeId", this.employeeId)
        result.putBoolean("viewSelfAssessments", this.viewSelfAssessments)
        return result
      }
  }

  /**
   * Carries one employee id under "employeeId"; it shares that shape with the V1 action below and
   * differs from it only by action id.
   */
  private data class ActionGlobalCurrentFeedbackFragment(
    public val employeeId: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_currentFeedbackFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("employeeId", this.employeeId)
        return result
      }
  }

  /**
   * Builds the same bundle as the current-feedback action above, but uses its own action id, so
   * the two actions navigate independently.
   */
  private data class ActionGlobalCurrentFeedbackFragmentV1(
    public val employeeId: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_currentFeedbackFragmentV1

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("employeeId", this.employeeId)
        return result
      }
  }

  /**
   * data is non-null. The storage method is chosen from DailyDetailHistoryArgs's declared
   * interfaces, and the same test repeats on every read of arguments.
   */
  internal data class ActionGlobalDailyDetailHistoryFragment(
    public val `data`: DailyDetailHistoryArgs,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_dailyDetailHistoryFragment

    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(DailyDetailHistoryArgs::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DailyDetailHistoryArgs::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          throw UnsupportedOperationException(DailyDetailHistoryArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Builds a bundle identical to the non-V1 history action, so only actionId tells them apart. Two
   * such actions with equal data are still unequal because they are different classes.
   */
  internal data class ActionGlobalDailyDetailHistoryFragmentV1(
    public val `data`: DailyDetailHistoryArgs,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_dailyDetailHistoryFragmentV1

    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(DailyDetailHistoryArgs::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DailyDetailHistoryArgs::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          throw UnsupportedOperationException(DailyDetailHistoryArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * info is written under the key "info". If AssessmentInfo implemented neither interface, reading
   * arguments would throw before any bundle is returned.
   */
  internal data class ActionGlobalEditPublishDateFragment(
    public val info: AssessmentInfo,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_editPublishDateFragment

    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(AssessmentInfo::class.java)) {
          result.putParcelable("info", this.info as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AssessmentInfo::class.java)) {
          result.putSerializable("info", this.info as Serializable)
        } else {
          throw UnsupportedOperationException(AssessmentInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
