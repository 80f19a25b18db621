package com.syrero.bamboodata

import com.squareup.okhttp.HttpUrl

import retrofit.BaseUrl

/**
 * Base URL for company-level calls. The whole URL is built by env.companyBaseUrl.
 */
class BambooCompanyEndpoint: BaseUrl {

	var env: BambooEnvironment = BambooEnvironment.PROD;

	var company: String = "";

	override fun url(): HttpUrl {
		val url = HttpUrl.parse(env.companyBaseUrl(company))

		return url
    }
}
