/*
 * Classifies a link by its path and, for each kind, copies its parameters from the URI into a
 * string map. fromPath picks the type, extractData fills the map and hasRequiredData checks it,
 * and isPreLogin marks the kinds handled before sign-in. A missing parameter is stored as an empty
 * string, so the required-data checks treat missing and empty values alike.
 */
package com.syrero.bamboodata.sharedFunctionality.deepLinks

import android.net.Uri

enum class DeepLinkType(private val path: String) {
    QrCode("qr_code_login"),
    CreatePassword("change_password.php"),
    CompanyOnly(""),
    Enps("enps"),
    EmployeeWellbeing("employee_wellbeing"),
    BenefitsEnrollment("benefits/enrollment"),
    CalmeZa("files"),
    HiringCandidates("candidates"),
    HiringJob("jobs"),
    Unknown("......");

    /**
     * Looks only at the first occurrence. For ["hiring","candidates","42"] and "candidates" it
     * returns "42"; if the segment is last or absent, it returns null.
     */
    private fun findSegmentAfter(segment: String, pathSegments: List<String>): String? {
        return if (pathSegments.contains(segment))
            pathSegments.getOrNull(pathSegments.indexOf(segment) + 1)
        else
            null
    }

    /**
     * resolve uses this to flag these types as LoggedInPreLogin when a user is already logged in.
     */
    fun isPreLogin(): Boolean = when (this) {
        QrCode, CreatePassword, CompanyOnly -> true
        else -> false
    }

    /**
     * Check whether the required data for this deep link type are present
     */
    fun hasRequiredData(map: Map<String, String>): Boolean = when (this) {
        QrCode -> map["token"].isNullOrEmpty().not()
        CreatePassword -> map["ticketId"].isNullOrEmpty().not() &&
            map["secret"].isNullOrEmpty().not() &&
            map["expiry"].isNullOrEmpty().not()
        // These types need no parameters, so the check always passes.
        CompanyOnly, Unknown -> true
        Enps -> map["enpsSurveyId"].isNullOrEmpty().not() &&
            map["enpsToken"].isNullOrEmpty().not()
        EmployeeWellbeing -> map["wellBeingSurveyId"].isNullOrEmpty().not() &&
            map["wellBeingToken"].isNullOrEmpty().not()
        BenefitsEnrollment -> map["benefitEnrollmentWindowId"].isNullOrEmpty().not() &&
            map["recipientEmployeeId"].isNullOrEmpty().not()
        CalmeZa -> map["id"].isNullOrEmpty().not()
        HiringCandidates -> map["candidateId"].isNullOrEmpty().not()
        HiringJob -> map["jobId"].isNullOrEmpty().not()
    }

    fun extractData(link: Uri): Map<String, String> {
        val data = mutableMapOf<String, String>()
        // Every listed key is written even when its value is absent, so each type always produces
        // the same set of keys.
        when (this) {
            QrCode -> {
                data["token"] = link.getQueryParameter("aToken") ?: ""
            }

            CreatePassword -> {
                data["ticketId"] = link.getQueryParameter("t") ?: ""
                data["secret"] = link.getQueryParameter("s") ?: ""
                // Spaces in the decoded value are turned back into '+' before it is stored.
                data["expiry"] = link.getQueryParameter("e")?.replace(' ', '+') ?: ""
            }

            CompanyOnly, Unknown -> {
                // Do nothing
            }

            Enps -> {
                data["enpsSurveyId"] = findSegmentAfter("survey", link.pathSegments) ?: ""
                data["enpsToken"] = link.getQueryParameter("lock") ?: ""
            }

            EmployeeWellbeing -> {
                data["wellBeingSurveyId"] = findSegmentAfter("survey", link.pathSegments) ?: ""
                data["wellBeingToken"] = link.getQueryParameter("lock") ?: ""
                // Question number and the optional fields of later branches are extracted but not
                // required by hasRequiredData.
                data["welBeingQuestionNumber"] = link.getQueryParameter("question") ?: ""
            }

            BenefitsEnrollment -> {
                data["benefitEnrollmentWindowId"] = link.getQueryParameter("enrollmentWindow") ?: ""
                data["recipientEmployeeId"] = link.getQueryParameter("ee") ?: ""
                data["source"] = link.getQueryParameter("source") ?: ""
            }

            CalmeZa -> {
                data["id"] = link.getQueryParameter("id") ?: ""
                data["page"] = link.getQueryParameter("page") ?: ""
            }

            HiringCandidates -> {
                data["candidateId"] = findSegmentAfter("candidates", link.pathSegments) ?: ""
                // The fragment is optional and is kept as an empty string when the link has none.
                data["candidateDetailsNavigation"] = link.fragment ?: ""
            }

            HiringJob -> {
                data["jobId"] = findSegmentAfter("jobs", link.pathSegments) ?: ""
            }
        }
        return data
    }

    companion object {
        // The first matching path fragment decides the type
        fun fromPath(path: String): DeepLinkType = when {
            path.isEmpty() -> CompanyOnly
            path.contains("benefits/enrollment") -> BenefitsEnrollment
            path.contains("enps") -> Enps
            path.contains("employee_wellbeing") -> EmployeeWellbeing
            path.contains("files") -> CalmeZa
            path.contains("qr_code_login") -> QrCode
            path.contains("change_password.php") -> CreatePassword
            path.contains("candidates") -> HiringCandidates
            path.contains("jobs") -> HiringJob
            else -> Unknown
        }
    }
}
