/*
 * Keeps company settings in encrypted preferences, most of them filled from a stored list of
 * company features. applyCompanyFeatures is handed to the companyFeatures delegate as its callback
 * and walks the list, writing each recognized feature type into its own preference. Two other
 * delegates carry callbacks too: the entered company domain clears the session, and companyColor
 * pushes its value into companyColorLiveData. companyReleaseLevel is the one derived value held
 * only in memory, so it is Unknown until the features are applied in the running process.
 */
package com.syrero.android.stores

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import com.syrero.android.api.SessionHolder
import com.syrero.android.models.CompanyFeature
import com.syrero.android.models.DefaultFeatureConfiguration
import com.syrero.android.models.SSOFeatureConfiguration
import com.syrero.android.models.fields.lists.SelectableFieldOption
import com.google.gson.reflect.TypeToken

object CompanyStore {
    var companyDisplayName: String by EncryptedPref(
        "companyDisplayName",
        ""
    )

    var companyHasGoogleSSO: Boolean by EncryptedPref(
        "companyHasGoogleSSO",
        false
    )

    var isPasswordEnabledWithGoogleSSO: Boolean by EncryptedPref(
        "isPasswordEnabledWithGoogleSSO",
        true
    )

    var companyHasSamlSSO: Boolean by EncryptedPref(
        "companyHasSamlSSO",
        false
    )

    var companyHasOneLoginSSO: Boolean by EncryptedPref(
        "companyHasOneLoginSSO",
        false
    )

    var companyHasOktaSSO: Boolean by EncryptedPref(
        "companyHasOktaSSO",
        false
    )

    private var companyDomainAsEntered: String by EncryptedPref(
        "companyDomain",
        "",
        ::onCompanyDomainChanged
    )

    var companyCountry: SelectableFieldOption by EncryptedPref(
        "companyCountry",
        SelectableFieldOption()
    )

    /**
     * The callback copies each written color into companyColorLiveData; LiveData's value setter
     * must run on the main thread.
     */
    var companyColor: Int by EncryptedPref(
        "companyColor",
        Color.BLACK,
        { companyColorLiveData.value = it }
    )

    /**
     * Holds no value until the companyColor callback sets one, so observers see nothing before
     * then.
     */
    val companyColorLiveData: MutableLiveData<Int> = MutableLiveData()

    var companyColorLight: Int by EncryptedPref(
        "companyColorLight",
        Color.BLACK,
    )

    var companyColorLighter: Int by EncryptedPref(
        "companyColorLighter",
        Color.BLACK,
    )

    var companyColorLightest: Int by EncryptedPref(
        "companyColorLightest",
        Color.BLACK,
    )

    var isMobileAppEnabled: Boolean by EncryptedPref(
        "isMobileAppEnabled",
        true,
    )

    var companyDateFormat: String by EncryptedPref(
        "companyDateFormat",
        "dd/MM/yyyy",
    )

    private var companyCurrencyCode: String by EncryptedPref(
        "companyCurrencyCode",
        "USD"
    )

    /**
     * Reads the in-memory release level, not a preference.
     */
    fun getCompanyReleaseLevel(): FeatureStage {
        return companyReleaseLevel
    }

    /**
     * Starts as Unknown and changes only when a RELEASE_LEVEL feature is applied.
     */
    private var companyReleaseLevel: FeatureStage = FeatureStage.Unknown

    var companyId: String by EncryptedPref("companyId", "")

    var isMinoTecWidgetEnabled: Boolean by EncryptedPref(
        "isMinoTecWidgetEnabled", false
    )

    private var companyFeatures: List<CompanyFeature> by EncryptedTypedPref(
        "companyFeatures",
        emptyList<CompanyFeature>(),
        object : TypeToken<List<CompanyFeature>>() {}.type,
        ::applyCompanyFeatures
    )

    private var companyColorValue: String? = null

    /**
     * The new domain is ignored; any change of it clears the whole session.
     */
    private fun onCompanyDomainChanged(it: String) {
        SessionHolder.clearSession()
    }

    /**
     * Feature types not matched below are skipped. Each match overwrites its preference, so with
     * two COMPANY_NAME entries the later one wins.
     */
    private fun applyCompanyFeatures(list: List<CompanyFeature>) {
        list.forEach { feature ->
            when (feature.type) {
                "RELEASE_LEVEL" -> {
                    companyReleaseLevel =
                        FeatureStage.Parser.parse(feature.config?.value)
                }
                "MOBILE_APP_ENABLED" -> {
                    isMobileAppEnabled =
                        feature.config?.enabled ?: false
                }
                "COMPANY_NAME" -> {
                    // A missing config or a missing value both store an empty string.
                    companyDisplayName =
                        feature.config?.let { it.value ?: "" } ?: ""
                }
                "COMPANY_ID" -> {
                    companyId =
                        feature.config?.let { it.value ?: "" } ?: ""
                }
                "COMPANY_DATE_FORMAT" -> {
                    // The fallback "dd/mm/yyyy" is normalized to "dd/MM/yyyy", the same as the
                    // property's default.
                    companyDateFormat =
                        normalizeDateFormat(feature.config?.value ?: "dd/mm/yyyy")
                }
                "EMPLOYEE_COMMUNITY_WIDGET_ENABLED" -> {
                    isMinoTecWidgetEnabled =
                        feature.config?.let { it.enabled ?: false } ?: false
                }
                "COMPANY_COUNTRY" -> {
                    // The config label becomes the option's constructor argument and the config
                    // value its id.
                    companyCountry = SelectableFieldOption(feature.config?.label).apply {
                        id = feature.config?.value
                    }
                }
                "COMPANY_COLOR" -> {
                    companyColorValue = feature.config?.value

                    // Only a DefaultFeatureConfiguration carries the shade fields; for any other
                    // config type they read as null and parse to black.
                    val defaultConfig = feature.config as? DefaultFeatureConfiguration

                    // With the flag on, the numbered shades win and the older fields are
                    // fallbacks. Light has no numbered shade.
                    if (FeatureFlag.NewCompanyColors.isEnabled) {
                        // For example, fiveHundred null and value "#336699" parses "#336699".
                        companyColor =
                            (defaultConfig?.fiveHundred ?: feature.config?.value)
                                .parseColorOrDefault()

                        companyColorLight =
                            defaultConfig?.light
                                .parseColorOrDefault()

                        companyColorLighter =
                            (defaultConfig?.threeHundred ?: defaultConfig?.lighter)
                                .parseColorOrDefault()

                        companyColorLightest =
                            (defaultConfig?.oneHundred ?: defaultConfig?.lightest)
                                .parseColorOrDefault()
                    } else {
                        // Flag off: use the plain value and the light/lighter/lightest fields.
                        companyColor =
                            feature.config?.value.parseColorOrDefault()
                        companyColorLight =
                            defaultConfig?.light.parseColorOrDefault()
                        companyColorLighter =
                            defaultConfig?.lighter.parseColorOrDefault()
                        companyColorLightest =
                            defaultConfig?.lightest.parseColorOrDefault()
                    }
                }
                "COMPANY_CURRENCY_CODE" -> {
                    companyCurrencyCode =
                        feature.config?.value ?: "USD"
                }
                "COMPANY_APP" -> {
                    // Values not listed leave every SSO flag unchanged, and a null enabled counts
                    // as false.
                    when (feature.config?.value) {
                        "SAML_SSO" -> {
                            companyHasSamlSSO = feature.config?.enabled == true
                        }
                        "ONELOGIN" -> {
                            companyHasOneLoginSSO = feature.config?.enabled == true
                        }
                        "GOOGLE_SSO" -> {
                            companyHasGoogleSSO =
                                feature.config?.enabled == true

                            // A config that is not an SSOFeatureConfiguration, or one with no
                            // allowPasswordLogin, keeps password login allowed.
                            isPasswordEnabledWithGoogleSSO =
                                (feature.config as? SSOFeatureConfiguration)?.allowPasswordLogin
                                    ?: true
                        }
                        "OKTA" -> {
                            companyHasOktaSSO = feature.config?.enabled == true
                        }
                    }
                }
            }
        }
    }

    /**
     * Order matters: "mon" is turned into "MMM" first, and the uppercase result is left alone by
     * the single-letter pass. For example, "dd-mon-yyyy" becomes "dd-MMM-yyyy" and "dd/mm/yyyy"
     * becomes "dd/MM/yyyy". With the passes swapped, "mon" would become "Mon".
     */
    private fun normalizeDateFormat(format: String): String {
        return format.replace("mon", "MMM", false)
            .replace("m", "M", false)
    }

    /**
     * A null or malformed string makes parseColor throw; the exception is caught and the result is
     * Color.BLACK, the same default the color preferences use.
     */
    private fun String?.parseColorOrDefault(): Int {
        return try {
            Color.parseColor(this)
        } catch (e: Exception) {
            Color.BLACK
        }
    }
}
