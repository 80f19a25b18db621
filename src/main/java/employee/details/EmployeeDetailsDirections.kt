/*
 * Builds navigation requests from the employee details container to its child screens. Each
 * private data class implements NavDirections by pairing one fixed action id with a Bundle that it
 * assembles fresh each time arguments is read. The companion's factory functions are the public
 * entry and hand those instances back as plain NavDirections. Typed model parameters go into the
 * bundle as Parcelable or Serializable, chosen by which interface the declared model class
 * implements. The goal and URI routes are not built here but forward to GlobalDirections.
 */
package employee.details

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import com.syrero.bamboo.R
import com.syrero.bamboo.models.EditGenderParams
import com.syrero.bamboo.models.EditRowParams
import com.syrero.bamboo.models.GroupHistoryTableParams
import com.syrero.bamboo.models.HistoryTableParams
import com.syrero.bamboo.models.ViewRowParams
import com.syrero.bamboodata.models.CytaVio
import com.syrero.bamboodata.models.performance.goals.GoalDetailInfo
import com.syrero.android.models.performance.goals.GoalMilestone
import java.io.Serializable
import navigation.GlobalDirections
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/** Navigation actions leaving the employee details container. */
class EmployeeDetailsDirections private constructor() {

    /**
     * Carries the employee id as an Int. As a data class, two instances with the same three values
     * are equal and hash alike, while toString is overridden to a fixed descriptive form.
     */
    private data class EmployeeFolderDetailAction(
        private val employeeId: Int,
        private val employeeDisplayName: String,
        private val forceRefresh: Boolean
    ) : NavDirections {
        /**
         * Read from the resource id once per instance; a navigation controller uses it to pick the
         * destination from the graph.
         */
        override val actionId: Int = R.id.action_employeeDetailsContainer_to_employeeFolderDetailFragment

        /**
         * A custom getter, so each read builds a new Bundle. For example,
         * employeeFolderDetailAction(7, "Lee", true) yields employeeId=7,
         * employeeDisplayName="Lee" and forceRefresh=true. The keys are plain strings and must
         * match the names the receiving side reads.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("employeeId", this.employeeId)
            result.putString("employeeDisplayName", this.employeeDisplayName)
            result.putBoolean("forceRefresh", this.forceRefresh)
            return result
        }

        /**
         * Only shapes logging and debug output; equality still comes from the data class fields.
         */
        override fun toString(): String =
            "ActionEmployeeDetailsContainerToEmployeeFolderDetailFragment(employeeId=$employeeId, " +
                "employeeDisplayName=$employeeDisplayName, forceRefresh=$forceRefresh)"
    }

    /**
     * Here employeeId is a String, unlike the Int in EmployeeFolderDetailAction, so the same key
     * holds a different value type depending on the route.
     */
    private data class DirectReportsAction(private val employeeId: String, private val totalCount: Int) :
        NavDirections {
        override val actionId: Int = R.id.action_employeeDetailsContainer_to_directReportsFragment

        /**
         * For directReportsAction("15", 3) the bundle holds employeeId="15" as a string and
         * totalCount=3 as an int.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("employeeId", this.employeeId)
            result.putInt("totalCount", this.totalCount)
            return result
        }

        override fun toString(): String =
            "ActionEmployeeDetailsContainerToDirectReportsFragment(employeeId=$employeeId, totalCount=$totalCount)"
    }

    /**
     * The params model travels under "params" next to a plain flag. The serialization choice below
     * is the pattern repeated by every action that carries a model object.
     */
    private data class EditContactAction(
        private val params: EditRowParams,
        private val canEditPrimaryContact: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_employeeDetailsContainer_to_editContactFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            // The check is made against the declared class EditRowParams, not the runtime object,
            // so every call takes the same branch. If the class implements Parcelable, this path
            // wins even when it also implements Serializable.
            if (Parcelable::class.java.isAssignableFrom(EditRowParams::class.java)) {
                result.putParcelable("params", this.params as Parcelable)
            } else {
                // Reached only when EditRowParams is not Parcelable. If it is not Serializable
                // either, reading arguments throws UnsupportedOperationException, so the failure
                // shows up at navigation time rather than when the action is created.
                if (!Serializable::class.java.isAssignableFrom(EditRowParams::class.java)) {
                    throw UnsupportedOperationException(
                        EditRowParams::class.java.name + " must implement Parcelable or Serializable or must be an" +
                            " Enum."
                    )
                }
                // The cast cannot fail at this point, because the check above proved the declared
                // class is Serializable.
                result.putSerializable("params", this.params as Serializable)
            }
            // Written after the params branch; the order of puts does not matter because each
            // value has its own key.
            result.putBoolean("canEditPrimaryContact", this.canEditPrimaryContact)
            return result
        }

        override fun toString(): String =
            "ActionEmployeeDetailsContainerToEditContactFragment(params=$params, " +
                "canEditPrimaryContact=$canEditPrimaryContact)"
    }

    /**
     * Applies the same parcel-or-serialize rule to GroupHistoryTableParams and adds nothing beyond
     * the single "params" key.
     */
    private data class GroupHistoryTableAction(private val params: GroupHistoryTableParams) :
        NavDirections {
        override val actionId: Int = R.id.action_employeeDetailsContainer_to_groupHistoryTableFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(GroupHistoryTableParams::class.java)) {
                result.putParcelable("params", this.params as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(GroupHistoryTableParams::class.java)) {
                    throw UnsupportedOperationException(
                        GroupHistoryTableParams::class.java.name + " must implement Parcelable or Serializable or " +
                            "must be an Enum."
                    )
                }
                result.putSerializable("params", this.params as Serializable)
            }
            return result
        }

        override fun toString(): String =
            "ActionEmployeeDetailsContainerToGroupHistoryTableFragment(params=$params)"
    }

    /**
     * Matches GroupHistoryTableAction except for the model type and the action id. A screen
     * reading "params" must expect HistoryTableParams, not the group variant.
     */
    private data class HistoryTableAction(private val params: HistoryTableParams) : NavDirections {
        override val actionId: Int = R.id.action_employeeDetailsContainer_to_historyTableFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(HistoryTableParams::class.java)) {
                result.putParcelable("params", this.params as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(HistoryTableParams::class.java)) {
                    throw UnsupportedOperationException(
                        HistoryTableParams::class.java.name + " must implement Parcelable or Serializable or must " +
                            "be an Enum."
                    )
                }
                result.putSerializable("params", this.params as Serializable)
            }
            return result
        }

        override fun toString(): String =
            "ActionEmployeeDetailsContainerToHistoryTableFragment(params=$params)"
    }

    /**
     * Both values are non-null strings stored under "recordId" and "recordType". Nothing here
     * checks their contents, so empty strings pass through unchanged.
     */
    private data class PaystubAction(private val recordId: String, private val recordType: String) :
        NavDirections {
        override val actionId: Int = R.id.action_employeeDetailsContainer_to_paystubFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("recordId", this.recordId)
            result.putString("recordType", this.recordType)
            return result
        }

        override fun toString(): String =
            "ActionEmployeeDetailsContainerToPaystubFragment(recordId=$recordId, recordType=$recordType)"
    }

    /**
     * Sends a ViewRowParams under "params" with the same declared-type check. If ViewRowParams
     * implements neither interface, the exception is thrown when arguments is read.
     */
    private data class StandardRowAction(private val params: ViewRowParams) : NavDirections {
        override val actionId: Int = R.id.action_employeeDetailsContainer_to_standardRowFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ViewRowParams::class.java)) {
                result.putParcelable("params", this.params as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(ViewRowParams::class.java)) {
                    throw UnsupportedOperationException(
                        ViewRowParams::class.java.name + " must implement Parcelable or Serializable or must be " +
                            "an Enum."
                    )
                }
                result.putSerializable("params", this.params as Serializable)
            }
            return result
        }

        override fun toString(): String =
            "ActionEmployeeDetailsContainerToStandardRowFragment(params=$params)"
    }

    /**
     * Both fields are nullable, unlike the other actions, so this screen can be opened without an
     * employee, without a note, or without either.
     */
    private data class CreateCytaVioAction(
        private val employeeId: String?,
        private val note: CytaVio?
    ) : NavDirections {
        override val actionId: Int = R.id.action_employeeDetailsContainer_to_createCytaVioFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            // A null employeeId is still written, so the key is present with a null value rather
            // than absent.
            result.putString("employeeId", this.employeeId)
            if (Parcelable::class.java.isAssignableFrom(CytaVio::class.java)) {
                // The cast to a nullable type lets a null note through, and the bundle then maps
                // "note" to null. A non-null note follows the same Parcelable-or-Serializable rule
                // as the params actions, decided by the declared CytaVio class.
                result.putParcelable("note", this.note as Parcelable?)
            } else {
                if (!Serializable::class.java.isAssignableFrom(CytaVio::class.java)) {
                    throw UnsupportedOperationException(
                        CytaVio::class.java.name + " must implement Parcelable or Serializable or must be an " +
                            "Enum."
                    )
                }
                // The nullable Serializable cast keeps a null note valid on this path too, so null
                // handling does not depend on which branch is taken.
                result.putSerializable("note", this.note as Serializable?)
            }
            return result
        }

        override fun toString(): String =
            "ActionEmployeeDetailsContainerToCreateCytaVioFragment(employeeId=$employeeId, note=$note)"
    }

    /**
     * This differs from CreateCytaVioAction only in its action id. The keys, null handling
     * and serialization rule are the same, so a change to one bundle layout likely belongs in
     * both.
     */
    private data class CreateCytaVioV1Action(
        private val employeeId: String?,
        private val note: CytaVio?
    ) : NavDirections {
        override val actionId: Int = R.id.action_employeeDetailsContainer_to_createCytaVioFragmentV1

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("employeeId", this.employeeId)
            if (Parcelable::class.java.isAssignableFrom(CytaVio::class.java)) {
                result.putParcelable("note", this.note as Parcelable?)
            } else {
                if (!Serializable::class.java.isAssignableFrom(CytaVio::class.java)) {
                    throw UnsupportedOperationException(
                        CytaVio::class.java.name + " must implement Parcelable or Serializable or must be an" +
                            " Enum."
                    )
                }
                result.putSerializable("note", this.note as Serializable?)
            }
            return result
        }

        override fun toString(): String =
            "ActionEmployeeDetailsContainerToCreateCytaVioFragmentV1(employeeId=$employeeId, note=$note)"
    }

    /**
     * Mirrors EditContactAction with the V1 action id. It uses the same two keys and the same
     * serialization rule, so a change to one bundle layout likely belongs in both.
     */
    private data class EditContactV1Action(
        private val params: EditRowParams,
        private val canEditPrimaryContact: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_employeeDetailsContainer_to_editContactFragmentV1

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(EditRowParams::class.java)) {
                result.putParcelable("params", this.params as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(EditRowParams::class.java)) {
                    throw UnsupportedOperationException(
                        EditRowParams::class.java.name + " must implement Parcelable or Serializable or must be an" +
                            " Enum."
                    )
                }
                result.putSerializable("params", this.params as Serializable)
            }
            result.putBoolean("canEditPrimaryContact", this.canEditPrimaryContact)
            return result
        }

        override fun toString(): String =
            "ActionEmployeeDetailsContainerToEditContactFragmentV1(params=$params, " +
                "canEditPrimaryContact=$canEditPrimaryContact)"
    }

    /**
     * Carries EditGenderParams under "params". It is the only action using that model, and the
     * check-then-throw rule is the same as the other params actions.
     */
    private data class GenderOptionsAction(private val params: EditGenderParams) : NavDirections {
        override val actionId: Int = R.id.action_employeeDetailsContainer_to_genderOptionsFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(EditGenderParams::class.java)) {
                result.putParcelable("params", this.params as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(EditGenderParams::class.java)) {
                    throw UnsupportedOperationException(
                        EditGenderParams::class.java.name + " must implement Parcelable or Serializable or must " +
                            "be an Enum."
                    )
                }
                result.putSerializable("params", this.params as Serializable)
            }
            return result
        }

        override fun toString(): String =
            "ActionEmployeeDetailsContainerToGenderOptionsFragment(params=$params)"
    }

    /**
     * The outer class has a private constructor, so these functions are the only way in. Each one
     * returns NavDirections, which keeps the private action classes out of the callers' view.
     */
    companion object {

        /**
         * ActionOnlyNavDirections carries only the id and an empty arguments bundle, so the
         * employees picker receives nothing from this route.
         */
        fun defaultAction(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_employeeDetailsContainer_to_employeesPicker)
        }

        /**
         * The only factory that takes an Int employee id; callers holding the id as a String must
         * convert it first.
         */
        fun employeeFolderDetailAction(
            employeeId: Int,
            employeeDisplayName: String,
            forceRefresh: Boolean
        ): NavDirections {
            return EmployeeFolderDetailAction(employeeId, employeeDisplayName, forceRefresh)
        }

        /**
         * totalCount is passed through as given; no range check is made here, so zero or negative
         * values reach the destination unchanged.
         */
        fun directReportsAction(employeeId: String, totalCount: Int): NavDirections {
            return DirectReportsAction(employeeId, totalCount)
        }

        /**
         * Chooses the non-V1 edit contact destination; editContactV1Action takes the same
         * arguments but targets a different action id.
         */
        fun editContactAction(params: EditRowParams, canEditPrimaryContact: Boolean): NavDirections {
            return EditContactAction(params, canEditPrimaryContact)
        }

        fun groupHistoryTableAction(params: GroupHistoryTableParams): NavDirections {
            return GroupHistoryTableAction(params)
        }

        fun historyTableAction(params: HistoryTableParams): NavDirections {
            return HistoryTableAction(params)
        }

        fun paystubAction(recordId: String, recordType: String): NavDirections {
            return PaystubAction(recordId, recordType)
        }

        fun standardRowAction(params: ViewRowParams): NavDirections {
            return StandardRowAction(params)
        }

        /**
         * Either argument may be null; createCytaVioV1Action accepts the same pair and differs
         * only in the destination id.
         */
        fun createCytaVioAction(employeeId: String?, note: CytaVio?): NavDirections {
            return CreateCytaVioAction(employeeId, note)
        }

        fun createCytaVioV1Action(
            employeeId: String?,
            note: CytaVio?
        ): NavDirections {
            return CreateCytaVioV1Action(employeeId, note)
        }

        fun editContactV1Action(
            params: EditRowParams,
            canEditPrimaryContact: Boolean
        ): NavDirections {
            return EditContactV1Action(params, canEditPrimaryContact)
        }

        fun genderOptionsAction(params: EditGenderParams): NavDirections {
            return GenderOptionsAction(params)
        }

        /**
         * canAlignNewGoals defaults to false, so callers that omit it get the non-aligning
         * variant. goalInfo and milestones may be null and are passed on unchanged.
         */
        fun alignGoalsAction(
            employeeId: String,
            goalInfo: GoalDetailInfo?,
            milestones: Array<GoalMilestone>?,
            canAlignNewGoals: Boolean = false
        ): NavDirections {
            // The action id and bundle for this route come from GlobalDirections, so a change to
            // its arguments belongs there rather than in the private classes above.
            return GlobalDirections.actionToAlignGoals(
                employeeId,
                goalInfo,
                milestones,
                canAlignNewGoals
            )
        }

        /**
         * Forwards the Uri untouched; nothing in this class inspects or checks it before
         * navigation.
         */
        fun uriAction(uri: Uri): NavDirections {
            return GlobalDirections.actionToUri(uri)
        }

        /**
         * Takes the same parameters and default as alignGoalsAction but calls a different
         * GlobalDirections function, so the two differ only in where they lead.
         */
        fun goalDetailsAction(
            employeeId: String,
            goalInfo: GoalDetailInfo?,
            milestones: Array<GoalMilestone>?,
            canAlignNewGoals: Boolean = false
        ): NavDirections {
            return GlobalDirections.actionToGoalDetails(
                employeeId,
                goalInfo,
                milestones,
                canAlignNewGoals
            )
        }
    }
}
