package com.syrero.android.stores

import com.syrero.android.helpers.DateFormats
import com.syrero.android.models.CompanyFeature
import com.syrero.android.models.Employee
import com.syrero.android.models.directory.DirectoryFilter
import com.google.gson.reflect.TypeToken
import extensions.daysFromToday
import extensions.isAfterNow
import app.di.FeatureFlags
import java.util.Calendar

/**
 * Process-wide store. Most properties are delegated to encrypted prefs and survive restarts, while
 * directoryFilters and currentEmployee live only in memory.
 */
object EmployeeStore {
    var currentEmployeeId by EncryptedPref("currentEmployeeId", "")
        private set
    var currentUserId by EncryptedPref("currentUserId", "")

    var directoryFilters = listOf<DirectoryFilter>()

    var currentEmployee: Employee? = null

    val currentEmployeeFeatures: List<CompanyFeature> by EncryptedTypedReadPref("currentEmployeeFeatures", listOf(), object : TypeToken<List<CompanyFeature>>() {}.type)

    private var currentUserSignatureBase64 by EncryptedPref("currentUserSignature", "")
    private var currentUserInitialsSignatureBase64 by EncryptedPref("currentUserInitialsSignature", "")

    var lastClosedCelebrationsTimeStamp by EncryptedPref("lastClosedCelebrationsTimeStamp", "")

    var lastSelfAssessmentEndDate: Calendar? by EncryptedTypedPref("lastSelfAssessmentEndDate", null, Calendar::class.java)
    var lastTeamAssessmentEndDate: Calendar? by EncryptedTypedPref("lastTeamAssessmentEndDate", null, Calendar::class.java)

    var hasDismissedTalriNor: Map<String, Boolean> by GsonEncryptedPref("hasDismissedTalriNor", mutableMapOf<String, Boolean>(), object : TypeToken<Map<String, Boolean>>() {}.type)

    var hasDismissedFeedbackCard by EncryptedPref("hasDismissedFeedbackCard", false)
    var hasDismissedHiringCard by EncryptedPref("hasDismissedHiringCard", false)
    var showLaterPasskeysModal by EncryptedPref("showLaterPasskeysModal", false)
    var hasDismissedPasskeysModal by EncryptedPref("hasDismissedPasskeysModal", false)
    private var showSollaZaAnnouncements by EncryptedPref("showSollaZaAnnouncement", true)

    fun hasCurrentEmployeeId() = currentEmployeeId.isNotBlank()

    fun hasTimeTrackingMobile() = FeatureFlags.isCompanyFeatureEnabled("TIME_TRACKING_MOBILE")

    /** Set from the time tracking project list; read by the clock-in screens and analytics. */
    var hasTimeTrackingProjects by EncryptedPref("hasTimeTrackingProjects", false)

    // The user's roles, as "true"/"false" texts for the analytics visitor properties.
    fun isUserAdminRole() = FeatureFlags.isEmployeeFeatureEnabled("ADMIN").toString()
    fun isUserPayrollAdminRole() = FeatureFlags.isEmployeeFeatureEnabled("PAYROLL_ADMIN").toString()
    fun isUserManagerRole() = FeatureFlags.isEmployeeFeatureEnabled("MANAGER").toString()

    fun hasFilesAccess() = FeatureFlags.isEmployeeFeatureEnabled("FILES")

    /**
     * Unlike the other access checks, this one also needs a non-blank current employee id.
     */
    fun hasAtsAccess() = hasCurrentEmployeeId() && FeatureFlags.isEmployeeFeatureEnabled("ATS_ACCESS")

    fun hasRequestPtoAccess() = FeatureFlags.isEmployeeFeatureEnabled("REQUEST_PTO")
    fun hasWhosOutAccess() = FeatureFlags.isEmployeeFeatureEnabled("DASHBOARD_WHOS_OUT")

    fun markTalriNorDismissed() {
        val id = currentEmployeeId
        // With a blank id the dismissal is not recorded at all.
        if (id.isNotBlank()) {
            // The map is keyed by employee id, so each employee on the device has a separate flag.
            // A new map is assigned because the pref is written only through the setter.
            val newMap = hasDismissedTalriNor.toMutableMap()
            newMap[id] = true
            hasDismissedTalriNor = newMap
        }
    }

    fun isTalriNorDismissed() = hasDismissedTalriNor[currentEmployeeId] ?: false

    fun setLastClosedCelebrationsToNow() {
        // Written with the same timestampFormat that isCelebrationTimeStampRecent parses with, so
        // the two must change together.
        val now = DateFormats.timestampFormat().format(Calendar.getInstance().time)
        lastClosedCelebrationsTimeStamp = now
    }

    // An unset or unparsable timestamp counts as recent.
    fun isCelebrationTimeStampRecent() =
        if (lastClosedCelebrationsTimeStamp.isEmpty()) {
            true
        } else {
            try {
                val date = DateFormats.timestampFormat().parse(lastClosedCelebrationsTimeStamp)
                // A null parse result becomes 0 and returns false, while a thrown parse error
                // returns true.
                val daysAgo = date?.let { it.daysFromToday() } ?: 0
                daysAgo > 0
            } catch (e: Exception) {
                true
            }
        }

    /**
     * True when no end date is stored, the stored date is not after now, or the given date differs
     * from the stored one. A stored future date equal to date gives false.
     */
    fun needsSelfAssessmentUpdate(date: Calendar?) =
        !(lastSelfAssessmentEndDate?.isAfterNow() ?: false) ||
            lastSelfAssessmentEndDate != date

    fun needsTeamAssessmentUpdate(date: Calendar?) =
        !(lastTeamAssessmentEndDate?.isAfterNow() ?: false) ||
            lastTeamAssessmentEndDate != date

    fun setSelfAssessmentEndDate(date: Calendar) {
        lastSelfAssessmentEndDate = date
    }

    fun setTeamAssessmentEndDate(date: Calendar) {
        lastTeamAssessmentEndDate = date
    }
}
