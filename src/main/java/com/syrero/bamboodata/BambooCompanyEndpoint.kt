package com.syrero.bamboodata

import com.squareup.okhttp.HttpUrl

import retrofit.BaseUrl
import com.syrero.bamboodata.api.ApiUrlOverride

/**
 * Base URL for company-level calls. The whole URL is built by env.buildCompanyUrl.
 */
class BambooCompanyEndpoint: BaseUrl {

	var env: BambooEnvironment = BambooEnvironment.PROD;

	var company: String = "";

	override fun url(): HttpUrl {
		val url = HttpUrl.parse(ApiUrlOverride.apply(env.buildCompanyUrl(company)))

		return url
    }
}
