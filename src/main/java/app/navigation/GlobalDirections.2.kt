package navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syrero.bamboo.R
import com.syrero.bamboo.models.EditFieldParams
import com.syrero.bamboo.models.EditRowParams
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.models.minoTec.ECPostHeaderInfo
import java.io.Serializable

// Global navigation actions. Each one carries the arguments for a single destination and builds its bundle.
object GlobalDirections {

    /**
     * As a data class, two actions with equal employee id, request id and inbox flag compare equal
     * and share a hash code.
     */
    private data class TimeOffDetailsAction(
        private val employeeId: String,
        private val timeOffRequestId: String,
        private val didComeFromInbox: Boolean,
    ) : NavDirections {
        /**
         * The action id is the same for every instance. Only the bundle contents differ between
         * calls.
         */
        override val actionId: Int = R.id.action_global_timeOffRequestDetailsFragment

        /**
         * Each read builds a fresh Bundle from the stored fields. Changes to one returned bundle
         * never reach the action or later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The bundle keys are the only link to the receiving screen. Renaming a key here
                // without renaming it where it is read drops that value.
                result.putString("employeeId", this.employeeId)
                result.putString("timeOffRequestId", this.timeOffRequestId)
                result.putBoolean("didComeFromInbox", this.didComeFromInbox)
                return result
            }

        /**
         * The label follows the action id, not the class name, so log output can be matched to the
         * navigation action.
         */
        override fun toString(): String {
            return "ActionGlobalTimeOffRequestDetailsFragment(employeeId=${this.employeeId}, timeOffRequestId=${this.timeOffRequestId}, didComeFromInbox=${this.didComeFromInbox})"
        }
    }

    private data class EditAddressAction(
        private val params: EditFieldParams,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_toEditAddressFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tested before Serializable, so a params type implementing both
                // always travels as a Parcelable. The test uses the declared class, not the
                // runtime object, so every call takes the same branch.
                if (Parcelable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putParcelable("params", this.params as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putSerializable("params", this.params as Serializable)
                } else {
                    // This only fires when the arguments bundle is read, not when the action is
                    // built. A params type that is neither Parcelable nor Serializable therefore
                    // fails at navigation time.
                    throw UnsupportedOperationException(EditFieldParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToEditAddressFragment(params=${this.params})"
        }
    }

    /**
     * Carries the same argument shape as the V1 action below but targets a different action id.
     * Keep the two bundles in step if the receiving screens read the same keys.
     */
    private data class EditContactAction(
        private val params: EditRowParams,
        private val canEditPrimaryContact: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_toEditContactFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(EditRowParams::class.java)) {
                    result.putParcelable("params", this.params as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EditRowParams::class.java)) {
                    result.putSerializable("params", this.params as Serializable)
                } else {
                    throw UnsupportedOperationException(EditRowParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The flag is added only after params is stored. If the params type check throws,
                // no bundle is returned at all.
                result.putBoolean("canEditPrimaryContact", this.canEditPrimaryContact)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToEditContactFragment(params=${this.params}, canEditPrimaryContact=${this.canEditPrimaryContact})"
        }
    }

    private data class EditContactV1Action(
        private val params: EditRowParams,
        private val canEditPrimaryContact: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_toEditContactFragmentV1

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(EditRowParams::class.java)) {
                    result.putParcelable("params", this.params as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EditRowParams::class.java)) {
                    result.putSerializable("params", this.params as Serializable)
                } else {
                    throw UnsupportedOperationException(EditRowParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putBoolean("canEditPrimaryContact", this.canEditPrimaryContact)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToEditContactFragmentV1(params=${this.params}, canEditPrimaryContact=${this.canEditPrimaryContact})"
        }
    }

    private data class EditCurrencyAction(
        private val params: EditFieldParams,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_toEditCurrencyFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putParcelable("params", this.params as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putSerializable("params", this.params as Serializable)
                } else {
                    throw UnsupportedOperationException(EditFieldParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToEditCurrencyFragment(params=${this.params})"
        }
    }

    private data class EditDateAction(
        private val params: EditFieldParams,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_toEditDateFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putParcelable("params", this.params as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putSerializable("params", this.params as Serializable)
                } else {
                    throw UnsupportedOperationException(EditFieldParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToEditDateFragment(params=${this.params})"
        }
    }

    private data class EditEmployeeFieldAction(
        private val params: EditFieldParams,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_toEditEmployeeFieldFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putParcelable("params", this.params as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putSerializable("params", this.params as Serializable)
                } else {
                    throw UnsupportedOperationException(EditFieldParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToEditEmployeeFieldFragment(params=${this.params})"
        }
    }

    private data class EditFieldV4Action(
        private val params: EditFieldParams,
    ) : NavDirections {
        /**
         * Shares EditFieldParams with the other single-field edit actions. Only the action id
         * tells them apart, so the receiving screen decides how the params are used.
         */
        override val actionId: Int = R.id.action_global_toEditListFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putParcelable("params", this.params as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putSerializable("params", this.params as Serializable)
                } else {
                    throw UnsupportedOperationException(EditFieldParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToEditListFragment(params=${this.params})"
        }
    }

    private data class EditFieldV5Action(
        private val params: EditFieldParams,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_toEditPhoneAndExtFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putParcelable("params", this.params as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putSerializable("params", this.params as Serializable)
                } else {
                    throw UnsupportedOperationException(EditFieldParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToEditPhoneAndExtFragment(params=${this.params})"
        }
    }

    private data class EditFieldV6Action(
        private val params: EditFieldParams,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_toEditTextFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putParcelable("params", this.params as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EditFieldParams::class.java)) {
                    result.putSerializable("params", this.params as Serializable)
                } else {
                    throw UnsupportedOperationException(EditFieldParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToEditTextFragment(params=${this.params})"
        }
    }

    /**
     * Only the employee id is carried. The destination gets nothing else from this bundle.
     */
    private data class EmployeeIdAction(
        private val employeeId: String,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_totalRewardsPdfFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("employeeId", this.employeeId)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalTotalRewardsPdfFragment(employeeId=${this.employeeId})"
        }
    }

    /**
     * Data-class equality on an Array field compares array identity, not elements. Two actions
     * built from separate arrays with the same headers are not equal.
     */
    private data class PostHeadersAction(
        private val selectedPostId: String,
        private val headerInfos: Array<ECPostHeaderInfo>,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_unreadPostsSliderFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("selectedPostId", this.selectedPostId)
                // The header infos must be Parcelable to compile here, so they skip the runtime
                // type check used for single params. An empty array is stored as-is and still
                // reaches the bundle.
                result.putParcelableArray("headerInfos", this.headerInfos)
                return result
            }

        override fun toString(): String {
            // contentToString prints each header. The default array toString would print only an
            // identity hash.
            return "ActionGlobalUnreadPostsSliderFragment(selectedPostId=${this.selectedPostId}, headerInfos=${this.headerInfos.contentToString()})"
        }
    }

    private data class LocationDateAction(
        private val startDate: LocationDate,
        private val employeeId: String,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_verifyTimeClockOutFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The start date goes through the same Parcelable-first check as the edit params.
                // If it throws, the employee id below is never added.
                if (Parcelable::class.java.isAssignableFrom(LocationDate::class.java)) {
                    result.putParcelable("startDate", this.startDate as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LocationDate::class.java)) {
                    result.putSerializable("startDate", this.startDate as Serializable)
                } else {
                    throw UnsupportedOperationException(LocationDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("employeeId", this.employeeId)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalVerifyTimeClockOutFragment(startDate=${this.startDate}, employeeId=${this.employeeId})"
        }
    }
}
