package com.syrero.android.models

/**
 * One entry of the company or employee feature lists, e.g. type "EMPLOYEE_FEATURE" with config
 * value "REQUEST_PTO", or type "COMPANY_COLOR" with the color in its config.
 */
class CompanyFeature(
    val type: String?,
    val config: FeatureConfiguration?,
) {

    /**
     * Same type and a matching config (two missing configs match).
     */
    fun matches(other: CompanyFeature?): Boolean {
        if (other == null || other.type != type) return false
        return config?.matches(other.config) ?: (other.config == null)
    }
}
