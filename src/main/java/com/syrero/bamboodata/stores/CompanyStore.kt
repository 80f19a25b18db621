package com.syrero.bamboodata.stores

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.android.models.CompanyFeature
import com.syrero.android.models.DefaultFeatureConfiguration
import com.syrero.android.models.SSOFeatureConfiguration
import com.syrero.android.models.fields.lists.SelectableFieldOption
import com.google.gson.reflect.TypeToken

/**
 * Stores information about the company that the
 * currently signed in user belongs to.
 */
object CompanyStore {

    const val GOOGLE_SSO_COMPANY_APP = "GOOGLE_SSO"
    private const val MOBILE_APP_ENABLED = "MOBILE_APP_ENABLED"
    private const val EMPLOYEE_COMMUNITY_WIDGET_ENABLED = "EMPLOYEE_COMMUNITY_WIDGET_ENABLED"

    private const val COMPANY_FEATURE_TYPE = "COMPANY_FEATURE"
    private const val COMPANY_APP_TYPE = "COMPANY_APP"
    private const val COMPANY_NAME_TYPE = "COMPANY_NAME"
    private const val COMPANY_ID_TYPE = "COMPANY_ID"
    private const val COMPANY_DATE_FORMAT = "COMPANY_DATE_FORMAT"
    private const val COMPANY_COUNTRY_TYPE = "COMPANY_COUNTRY"
    private const val COMPANY_COLOR_TYPE = "COMPANY_COLOR"
    private const val RELEASE_LEVEL = "RELEASE_LEVEL"
    private const val COMPANY_CURRENCY_CODE = "COMPANY_CURRENCY_CODE"

    var companyColorHash: String? = null

    /**
     * The company domain derived from the domain as entered.
     */
    val companyDomain: String
        @JvmName("companyDomainValue") get() = ApiServiceFactory.toCompanyDomain(companyDomainAsEntered)

    /**
     * The name of the company the user belongs to.
     */
    var companyDisplayName: String by Cacheable("companyDisplayName", "")

    /**
     * True if the company is using Google SingleSignOn.
     */
    var companyHasGoogleSSO: Boolean by Cacheable("companyHasGoogleSSO", false)

    /**
     * True if password login is allowed while the company uses Google SingleSignOn.
     */
    var isPasswordEnabledWithGoogleSSO: Boolean by Cacheable("isPasswordEnabledWithGoogleSSO", true)

    /**
     * True if the company is using SAML SingleSignOn.
     */
    var companyHasSamlSSO: Boolean by Cacheable("companyHasSamlSSO", false)

    /**
     * True if the company is using OneLogin SingleSignOn.
     */
    var companyHasOneLoginSSO: Boolean by Cacheable("companyHasOneLoginSSO", false)

    /**
     * True if the company is using Okta SingleSignOn.
     */
    var companyHasOktaSSO: Boolean by Cacheable("companyHasOktaSSO", false)

    /**
     * The domain of the company the user belongs to.
     */
    @set:JvmName("companyDomainAsEnteredValue")
    var companyDomainAsEntered: String by Cacheable("companyDomain", "") { ApiServiceFactory.onCompanyDomainChanged() }

    /**
     * The country of the user's company as configured in their company settings.
     */
    var companyCountry: SelectableFieldOption by Cacheable("companyCountry", SelectableFieldOption())

    /**
     * The color of the user's company as configured in their company settings.
     */
    @get:JvmName("companyColorValue")
    var companyColor: Int by Cacheable("companyColor", Color.BLACK) { companyColorData.postValue(it); BambooApplication.getInstance().onCompanyColorChanged() }

    val companyColorData = MutableLiveData<Int>()

    /**
     * The light color of the user's company as configured in their company settings.
     */
    var companyColorLight: Int by Cacheable("companyColorLight", Color.BLACK)

    /**
     * The lighter color of the user's company as configured in their company settings.
     */
    var companyColorLighter: Int by Cacheable("companyColorLighter", Color.BLACK)

    /**
     * The lightest color of the user's company as configured in their company settings.
     */
    var companyColorLightest: Int by Cacheable("companyColorLightest", Color.BLACK)
    /**
     * True if the company has Mobile App enabled
     */
    var isMobileAppEnabled: Boolean by Cacheable("isMobileAppEnabled", true)

    /**
     * The date format for the the company.
     */
    @get:JvmName("companyDateFormatValue")
    var companyDateFormat: String by Cacheable("companyDateFormat", "dd/MM/yyyy")

    /**
     * The currency code for the the company.
     */
    var companyCurrencyCode: String by Cacheable("companyCurrencyCode", "USD")
        /**
         * Only the companyFeatures setter in this object can change the currency code.
         */
        private set

    /**
     * The release level of the user's company as configured in their company settings.
     */
    var releaseLevel: ReleaseLevel = ReleaseLevel.Unknown
        @JvmName("releaseLevelValue") get
        private set

    /**
     * The ID of the user's company.
     */
    @get:JvmName("companyIdValue")
    var companyId: String by Cacheable("companyId", "")

    /**
     * The company's community widget setting
     */
    @get:JvmName("isMinoTecWidgetEnabledValue")
    var isMinoTecWidgetEnabled: Boolean by Cacheable("isMinoTecWidgetEnabled", false)

    /**
     * All the features of the user's company. Setting them updates the individual company settings.
     */
    @get:JvmName("companyFeaturesValue")
    var companyFeatures: List<CompanyFeature> by CacheableList("companyFeatures", emptyList(), object : TypeToken<List<CompanyFeature>>() {}.type) { features ->
        features.forEach { feature ->
            when (feature.type) {
                RELEASE_LEVEL -> {
                    // The level is stored before FeatureToggleManager is notified, so the listener
                    // sees the new value. It is kept in memory only and changes only through
                    // companyFeatures.
                    releaseLevel = ReleaseLevel.getLevelForValue(feature.config?.value)
                    FeatureToggleManager.onReleaseLevelChanged()
                }
                MOBILE_APP_ENABLED -> {
                    // Only an explicit true enables this. A null config or a null flag means
                    // false.
                    isMobileAppEnabled = feature.config?.enabled == true
                }
                COMPANY_NAME_TYPE -> {
                    companyDisplayName = feature.config?.value ?: ""
                }
                COMPANY_ID_TYPE -> {
                    companyId = feature.config?.value ?: ""
                }
                COMPANY_DATE_FORMAT -> {
                    companyDateFormat = convertDateFormat(feature.config?.value ?: "dd/mm/yyyy")
                }
                EMPLOYEE_COMMUNITY_WIDGET_ENABLED -> {
                    isMinoTecWidgetEnabled = feature.config?.enabled == true
                }
                COMPANY_COUNTRY_TYPE -> {
                    val country = SelectableFieldOption(feature.config?.label)
                    country.id = feature.config?.value
                    companyCountry = country
                }
                COMPANY_COLOR_TYPE -> {
                    // This is a plain field, not cached, so it stays null after a restart until a
                    // color feature is applied again.
                    companyColorHash = feature.config?.value
                    val colorConfig = feature.config as? DefaultFeatureConfiguration
                    if (FeatureToggle.NewCompanyColors.isEnabled()) {
                        // Prefer the numbered shades and fall back to the older light, lighter and
                        // lightest fields when a shade is absent. Light has no numbered shade.
                        companyColor = parseColor(colorConfig?.fiveHundred ?: feature.config?.value)
                        companyColorLight = parseColor(colorConfig?.light)
                        companyColorLighter = parseColor(colorConfig?.threeHundred ?: colorConfig?.lighter)
                        companyColorLightest = parseColor(colorConfig?.oneHundred ?: colorConfig?.lightest)
                    } else {
                        companyColor = parseColor(feature.config?.value)
                        companyColorLight = parseColor(colorConfig?.light)
                        companyColorLighter = parseColor(colorConfig?.lighter)
                        companyColorLightest = parseColor(colorConfig?.lightest)
                    }
                }
                COMPANY_CURRENCY_CODE -> {
                    companyCurrencyCode = feature.config?.value ?: "USD"
                }
                COMPANY_APP_TYPE -> {
                    val appConfig = feature.config
                    // Unrecognized app values are ignored, and SSO flags for apps not in the list
                    // keep their cached values.
                    when (appConfig?.value) {
                        "SAML_SSO" -> companyHasSamlSSO = appConfig.enabled == true
                        "ONELOGIN" -> companyHasOneLoginSSO = appConfig.enabled == true
                        GOOGLE_SSO_COMPANY_APP -> {
                            companyHasGoogleSSO = appConfig.enabled == true
                            // If the config is not an SSOFeatureConfiguration or has no flag,
                            // password login stays allowed.
                            isPasswordEnabledWithGoogleSSO = (appConfig as? SSOFeatureConfiguration)?.allowPasswordLogin ?: true
                        }
                        "OKTA" -> companyHasOktaSSO = appConfig.enabled == true
                        else -> {
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    private fun convertDateFormat(format: String): String {
        // The order matters. Replacing "mon" first keeps its "m" from turning into "Mon". For
        // example, "dd/mon/yyyy" becomes "dd/MMM/yyyy" and "mm/dd/yyyy" becomes "MM/dd/yyyy",
        // because lowercase m means minutes in Java date patterns.
        return format.replace("mon", "MMM").replace("m", "M")
    }

    private fun parseColor(value: String?): Int {
        var color = Color.BLACK
        try {
            // Any parse failure, including a null or malformed value, leaves the result as
            // Color.BLACK.
            color = Color.parseColor(value)
        } catch (ignored: Exception) {
        }
        return color
    }

    /**
     * Clear the saved company settings.
     */
    fun clear() {
        // Color is reset first, which also runs its change callback. Country, date format,
        // currency, domain, the lighter colors and release level are left unchanged.
        companyColor = Color.BLACK
        companyHasGoogleSSO = false
        isPasswordEnabledWithGoogleSSO = true
        companyHasSamlSSO = false
        companyHasOktaSSO = false
        companyHasOneLoginSSO = false
        companyDisplayName = ""
        // This differs from the property's default of true.
        isMobileAppEnabled = false
        // Setting an empty list runs the callback over no features, so no other setting changes.
        companyFeatures = emptyList()
        companyId = ""
        isMinoTecWidgetEnabled = false
    }

    /**
     * Reads each property so its getter runs now rather than on first use.
     */
    fun initialize() {
        companyDomain
        companyColor
        companyHasGoogleSSO
        companyHasSamlSSO
        companyHasOktaSSO
        companyHasOneLoginSSO
        companyFeatures
        companyId
    }

    /**
     * Only Google SSO can turn off password login. The other SSO types do not affect it.
     */
    fun isLoginWithPasswordEnabled() : Boolean {
        return if (companyHasGoogleSSO) {
            isPasswordEnabledWithGoogleSSO
        } else {
            true
        }
    }

    /**
     * Update company basic features: depending on their type, replace the item of the same type
     * or the item with the same type and value, and append the updated feature to the list
     *
     * @param updatedFeatures list of updated company features
     */
    fun updateCompanyBasicFeatures(updatedFeatures: List<CompanyFeature>) {
        // Work on a copy, so the list is only replaced through its setter.
        val features = mutableListOf<CompanyFeature>()
        features.addAll(companyFeatures)

        updatedFeatures.forEach { updatedFeature ->
            when (updatedFeature.type) {
                COMPANY_FEATURE_TYPE,
                COMPANY_APP_TYPE -> {
                    // Only remove feature if exactly the same feature exists
                    features.removeAll { it.type == updatedFeature.type && it.config?.value == updatedFeature.config?.value }
                    // Updated entries go to the end, so the setter applies them after any
                    // remaining entries.
                    features.add(updatedFeature)
                }
                RELEASE_LEVEL,
                MOBILE_APP_ENABLED,
                COMPANY_NAME_TYPE,
                COMPANY_ID_TYPE,
                COMPANY_DATE_FORMAT,
                EMPLOYEE_COMMUNITY_WIDGET_ENABLED,
                COMPANY_COUNTRY_TYPE,
                COMPANY_COLOR_TYPE,
                COMPANY_CURRENCY_CODE -> {
                    // These types allow one entry each, so any older entry of the same type is
                    // dropped.
                    features.removeAll { it.type == updatedFeature.type }
                    features.add(updatedFeature)
                }
                else -> {
                    // We don't handle this type
                }
            }
        }

        // Assigning a new list runs the companyFeatures setter, which re-applies every feature to
        // the individual settings.
        companyFeatures = features.toList()
    }

    // ---- The getter and setter forms most callers use ----

    fun getCompanyColor(): Int = companyColor

    fun getCompanyDomain(): String = companyDomain

    fun setCompanyDomainAsEntered(domain: String) {
        companyDomainAsEntered = domain
    }

    fun getCompanyDateFormat(): String = companyDateFormat

    fun getReleaseLevel(): ReleaseLevel = releaseLevel

    fun getCompanyId(): String = companyId

    fun isMinoTecWidgetEnabled(): Boolean = isMinoTecWidgetEnabled

    fun getCompanyFeatures(): List<CompanyFeature> = companyFeatures
}
