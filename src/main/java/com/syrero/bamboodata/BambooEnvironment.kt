/*
 * Lists three backend environments, each giving a domain, an API base URL and a company URL
 * builder. Keys and OAuth client values are read from the running BambooApplication on each
 * access, so they need onCreate to have run. Only PROD reads the prod getters; the other two
 * inherit the test ones. findByHost maps a host name back to an environment by domain substring.
 */
package com.syrero.bamboodata

import com.syrero.android.stores.AuthenticationStore

enum class BambooEnvironment {
	ODI {
		override val domain = "odi.example"
		// ODI builds both URLs from AuthenticationStore.subDomain at each read and does not use
		// the company argument, so the result follows the stored subdomain.
		override val baseUrl get() = "https://${AuthenticationStore.subDomain}.$domain"
		override fun buildCompanyUrl(company: String) = "https://${AuthenticationStore.subDomain}.$domain"
		override val dataCenter = "us2"
		override val analyticsKey: String = "ODI_KEY_PLACEHOLDER"
	},
	STAGING {
		override val appId = "4"
		override val domain = "preview.example"
		private val apiBaseUrl = "https://api.$domain"
		override val baseUrl: String get() = apiBaseUrl
		override fun buildCompanyUrl(company: String) = "https://${company}.$domain"
		override val dataCenter = "us2"
		override val analyticsKey: String = "STAGING_KEY_PLACEHOLDER"
	},
	PROD {
		override val appId = "8"
		override val domain = "production.example"
		private val apiBaseUrl = "https://api.$domain"
		override val baseUrl: String get() = apiBaseUrl
		override val applicationKey get() = BambooApplication.requireInstance().getProdApplicationKey()
		override val authClientId get() = BambooApplication.requireInstance().getProdAuthClientId()
		override val authClientSecret get() = BambooApplication.requireInstance().getProdAuthClientSecret()
		override fun buildCompanyUrl(company: String) = "https://${company}.$domain"
		override val dataCenter = "us2"
		override val analyticsKey: String = "PROD_KEY_PLACEHOLDER"
	};

	/**
	 * ODI keeps this empty default, so its deviceType is empty too.
	 */
	open val appId: String = ""
	abstract val domain: String
	abstract val baseUrl: String
	open val dataCenter: String = ""
	open val analyticsKey: String = ""
	open val applicationKey: String get() = BambooApplication.requireInstance().getTestApplicationKey()
	open val authClientId get() = BambooApplication.requireInstance().getTestAuthClientId()
	open val authClientSecret get() = BambooApplication.requireInstance().getTestAuthClientSecret()
	abstract fun buildCompanyUrl(company: String): String

	// The names the request builders read these values under.
	val clientId: String get() = authClientId
	val clientSecret: String get() = authClientSecret
	/** The route the push registration names for this environment's app. */
	val deviceType: String get() = appId
	fun domainUrl(company: String): String = buildCompanyUrl(company)

	companion object LOOKUP {
		// Returns the first environment, in declaration order, whose domain is a substring of
		// host, or null for a null, empty or unmatched host. For example, "acme.preview.example"
		// gives STAGING.
		fun findByHost(host: String?) = host?.let {
			if (it.isNotEmpty()) {
				values().find { bambooEnvironment -> it.contains(bambooEnvironment.domain) }
			} else null
		}
	}
}
