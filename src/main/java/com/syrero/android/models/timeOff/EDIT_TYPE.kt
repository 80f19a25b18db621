package com.syrero.android.models.timeOff

/**
 * Codes the API returns for a time off or approval edit. BYPASSING_OTHER_APPROVERS asks the user
 * to confirm an approval that skips the other approvers. Unknown codes read as null.
 */
enum class EDIT_TYPE {
    BYPASSING_OTHER_APPROVERS,
}
