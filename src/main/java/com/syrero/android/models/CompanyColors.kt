package com.syrero.android.models

/**
 * The company's colors as the login-methods response gives them before sign-in, as ARGB ints.
 */
data class CompanyColors(
    val baseColor: Int?,
    val lightColor: Int?,
)
