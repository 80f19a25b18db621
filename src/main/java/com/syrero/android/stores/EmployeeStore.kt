package com.syrero.android.stores

import android.graphics.Bitmap
import android.util.Base64
import com.syrero.android.api.GsonUtil
import com.syrero.android.helpers.DateFormats
import com.syrero.android.models.CompanyFeature
import com.syrero.android.models.Employee
import com.syrero.android.services.EmployeeMetaData
import com.syrero.android.models.EmployeeCircle
import com.syrero.android.models.directory.DirectoryFilter
import com.google.gson.reflect.TypeToken
import app.dates.daysFromToday
import app.util.isAfterNow
import app.di.FeatureFlags
import java.io.ByteArrayOutputStream
import java.util.Calendar

/**
 * Process-wide store. Most properties are delegated to encrypted prefs and survive restarts, while
 * directoryFilters and currentEmployee live only in memory.
 */
object EmployeeStore {
    @get:JvmName("currentEmployeeIdValue")
    var currentEmployeeId by EncryptedPref("currentEmployeeId", "")
    @get:JvmName("currentUserIdValue")
    var currentUserId by EncryptedPref("currentUserId", "")

    @set:JvmName("directoryFiltersValue")
    var directoryFilters = listOf<DirectoryFilter>()

    @get:JvmName("currentEmployeeValue")
    @set:JvmName("currentEmployeeValue")
    var currentEmployee: Employee? = null

    private val currentEmployeeFeaturesPref = EncryptedTypedReadPref<List<CompanyFeature>>("currentEmployeeFeatures", listOf(), object : TypeToken<List<CompanyFeature>>() {}.type)
    @get:JvmName("currentEmployeeFeaturesValue")
    val currentEmployeeFeatures: List<CompanyFeature> by currentEmployeeFeaturesPref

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
    var showSollaZaAnnouncements by EncryptedPref("showSollaZaAnnouncement", true)

    fun hasCurrentEmployeeId() = currentEmployeeId.isNotBlank()

    /** A page response's view of the current employee replaces the loaded employee's same fields. */
    fun updateCurrentEmployeeWithMetaData(metaData: EmployeeMetaData) {
        currentEmployee = currentEmployee?.let { employee ->
            employee.copy(
                displayFirstName = metaData.displayFirstName ?: employee.displayFirstName,
                lastName = metaData.lastName ?: employee.lastName,
                jobTitle = metaData.jobTitle ?: employee.jobTitle,
                location = metaData.location ?: employee.location,
                photoUrl = metaData.photoUrl ?: employee.photoUrl,
                pronouns = metaData.pronouns ?: employee.pronouns,
            ).also { it.todayCalendarItems = employee.todayCalendarItems }
        }
    }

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
        // Written with the same dateTimeFormat that isCelebrationTimeStampRecent parses with, so
        // the two must change together.
        val now = DateFormats.dateTimeFormat().format(Calendar.getInstance().time)
        lastClosedCelebrationsTimeStamp = now
    }

    // An unset or unparsable timestamp counts as recent.
    fun isCelebrationTimeStampRecent() =
        if (lastClosedCelebrationsTimeStamp.isEmpty()) {
            true
        } else {
            try {
                val date = DateFormats.dateTimeFormat().parse(lastClosedCelebrationsTimeStamp)
                // A null parse result becomes 0 and returns false, while a thrown parse error
                // returns true.
                val daysAgo = date?.let { -it.daysFromToday() } ?: 0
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

    // ---- Members the callers use ----

    /** In memory only, like currentEmployee; filled by the directory's circle request. */
    var currentEmployeeCircle: EmployeeCircle? = null
        private set

    fun getCurrentEmployeeId(): String = currentEmployeeId

    fun getCurrentUserId(): String = currentUserId

    fun getCurrentEmployee(): Employee? = currentEmployee

    fun setCurrentEmployee(employee: Employee?) {
        currentEmployee = employee
    }

    fun setDirectoryFilters(filters: List<DirectoryFilter>) {
        directoryFilters = filters
    }

    fun setCurrentDirectoryFilters(filters: List<DirectoryFilter>) = setDirectoryFilters(filters)

    /** The directory filter whose value is the given API key ("circle", "department" ...). */
    fun getDirectoryFilterData(key: String): DirectoryFilter? = directoryFilters.firstOrNull { it.value == key }

    fun getCurrentEmployeeFeatures(): List<CompanyFeature> = currentEmployeeFeatures

    /**
     * Stored as JSON text, which the read delegate decodes with its type; the delegate's cache is
     * replaced too, so the next read returns the new list.
     */
    fun setCurrentEmployeeFeatures(features: List<CompanyFeature>) {
        EncryptedPrefsWrapper.putToPrefs("currentEmployeeFeatures", GsonUtil.createGson().toJson(features) ?: "")
        currentEmployeeFeaturesPref.value = features
    }

    /** A user without an employee record (e.g. an admin-only account) has no employee id. */
    fun isCurrentUserAnEmployee(): Boolean = hasCurrentEmployeeId()

    /** The circle is fetched again only while none is held. */
    fun isEmployeeCircleUpdateNeeded(): Boolean = currentEmployeeCircle == null

    fun setCurrentEmployeeCircle(circle: EmployeeCircle?) {
        currentEmployeeCircle = circle
    }

    // Signatures: kept as base64 PNG text; an empty text means none is saved.

    val currentUserSignature: String?
        @JvmName("currentUserSignatureValue") get() = currentUserSignatureBase64.ifEmpty { null }

    val currentUserInitialSignature: String?
        @JvmName("currentUserInitialSignatureValue") get() = currentUserInitialsSignatureBase64.ifEmpty { null }

    fun getCurrentUserSignature(): String? = currentUserSignature

    fun getCurrentUserInitialSignature(): String? = currentUserInitialSignature

    /** The saved signature (or initials) the user can apply again, null when none is saved. */
    fun getCurrentUserReuseSignature(isForInitials: Boolean): String? =
        if (isForInitials) currentUserInitialSignature else currentUserSignature

    /** A null or empty value removes the saved signature. */
    fun setCurrentUserSignature(base64: String?, isForInitials: Boolean) {
        if (isForInitials) {
            currentUserInitialsSignatureBase64 = base64 ?: ""
        } else {
            currentUserSignatureBase64 = base64 ?: ""
        }
    }

    fun setCurrentUserSignatureFromBitmap(bitmap: Bitmap, isForInitials: Boolean) {
        val bytes = ByteArrayOutputStream().use { stream ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.toByteArray()
        }
        setCurrentUserSignature(Base64.encodeToString(bytes, Base64.NO_WRAP), isForInitials)
    }

    // Feature access, read from the employee and company feature lists.

    val isCompanyTimeTrackingEnabled: Boolean
        get() = hasTimeTrackingMobile()

    val isEmployeeTimeTrackingEnabled: Boolean
        @JvmName("isEmployeeTimeTrackingEnabledValue") get() = FeatureFlags.isEmployeeFeatureEnabled("TIME_TRACKING")

    fun isEmployeeTimeTrackingEnabled(): Boolean = isEmployeeTimeTrackingEnabled

    fun isRequestTimeOffEnabled(): Boolean = hasRequestPtoAccess()

    val isWhosOutEnabled: Boolean
        @JvmName("isWhosOutEnabledValue") get() = hasWhosOutAccess()

    fun isWhosOutEnabled(): Boolean = isWhosOutEnabled

    fun isATSEnabled(): Boolean = hasAtsAccess()

    val isTraxPayrollEnabled: Boolean
        @JvmName("isTraxPayrollEnabledValue") get() = FeatureFlags.isCompanyFeatureEnabled("TRAX_PAYROLL")

    fun isTraxPayrollEnabled(): Boolean = isTraxPayrollEnabled

    fun isQuickBooksPayrollEnabled(): Boolean = FeatureFlags.isCompanyFeatureEnabled("QUICKBOOKS_PAYROLL")

    val areCelebrationsEnabled: Boolean
        get() = FeatureFlags.isEmployeeFeatureEnabled("CELEBRATIONS")

    val areAnnouncementsEnabled: Boolean
        get() = FeatureFlags.isEmployeeFeatureEnabled("ANNOUNCEMENTS")

    val isSollaZaEnabled: Boolean
        get() = FeatureFlags.isEmployeeFeatureEnabled("SOLLA_ZA")

    /** Support requests are offered to admins. */
    val canUserRequestSupport: Boolean
        get() = isUserAdminRole().toBoolean()

    // The home page cards, under the names the older home screen uses.

    val hasDismissedTalriNorCard: Boolean
        get() = isTalriNorDismissed()

    fun setDismissTalriNorCard() = markTalriNorDismissed()

    fun setLastClosedCelebrationsTimeStamp() = setLastClosedCelebrationsToNow()

    fun calendarModalClosedOverOneDayAgo(): Boolean = isCelebrationTimeStampRecent()

    fun shouldShowSelfAssessment(date: Calendar?): Boolean = needsSelfAssessmentUpdate(date)

    fun shouldShowTeamAssessment(date: Calendar?): Boolean = needsTeamAssessmentUpdate(date)

    fun dismissSelfAssessmentHomePageCard(date: Calendar) = setSelfAssessmentEndDate(date)

    fun dismissTeamAssessmentHomePageCard(date: Calendar) = setTeamAssessmentEndDate(date)

    /**
     * Forgets the signed-in employee: ids, the in-memory employee, circle and filters, features,
     * saved signatures and project flag. The dismissed home cards stay, unless the login flow
     * starts over for a possibly different user (resetHomeCards, as the e-mail and QR logins do).
     */
    fun onLogout(resetHomeCards: Boolean = false) {
        if (resetHomeCards) {
            hasDismissedFeedbackCard = false
            hasDismissedHiringCard = false
            lastClosedCelebrationsTimeStamp = ""
        }
        currentEmployeeId = ""
        currentUserId = ""
        currentEmployee = null
        currentEmployeeCircle = null
        directoryFilters = listOf()
        setCurrentEmployeeFeatures(listOf())
        currentUserSignatureBase64 = ""
        currentUserInitialsSignatureBase64 = ""
        hasTimeTrackingProjects = false
    }
}
