package com.syrero.android.models.performance.assessments

/**
 * Why an assessment shows no answers: not open yet (scheduled), not finished, locked, or skipped.
 */
enum class AssessmentBlankState(val value: String) {
    SELF_SCHEDULED("selfScheduled"),
    SELF_INCOMPLETE("selfIncomplete"),
    SELF_LOCKED("selfLocked"),
    MANAGER_SCHEDULED("managerScheduled"),
    MANAGER_INCOMPLETE("managerIncomplete"),
    MANAGER_LOCKED("managerLocked"),
    SKIPPED("skipped"),
    UNKNOWN("");

    companion object {
        fun fromValue(value: String?): AssessmentBlankState = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}

/**
 * The blank state as the API sends it; validBlankState is UNKNOWN for a value the app does not
 * know.
 */
data class AssessmentBlankStateInfo(
    val blankState: String?
) {
    val validBlankState: AssessmentBlankState
        get() = AssessmentBlankState.fromValue(blankState)
}
