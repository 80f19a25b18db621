/*
 * Holds one parsed link: its subdomain, environment, type, extracted parameters and source URI.
 * The factories build data-less Unknown links.
 */
package com.syrero.bamboodata.sharedFunctionality.deepLinks

import android.net.Uri

import com.syrero.bamboodata.BambooEnvironment

data class ParsedDeepLink(
    val domain: String?,
    val environment: BambooEnvironment?,
    val type: DeepLinkType,
    val data: Map<String, String>,
    val originalLink: Uri?
) {
    companion object {
        fun empty() = ParsedDeepLink(
            null,
            null,
            DeepLinkType.Unknown,
            emptyMap(),
            null
        )

        /**
         * Differs from empty only by keeping the source URI, which a failed dynamic-link lookup
         * passes on.
         */
        fun fromUri(originalLink: Uri?) = ParsedDeepLink(
            null,
            null,
            DeepLinkType.Unknown,
            emptyMap(),
            originalLink
        )
    }
}
