/*
 * Supplies Retrofit's base URL from company plus either interruptUrl or the environment's gateway
 * path passed through ApiUrlOverride.
 */
package com.syrero.bamboodata

import com.squareup.okhttp.HttpUrl

import retrofit.BaseUrl
import com.syrero.bamboodata.api.ApiUrlOverride

class BambooApiEndpoint: BaseUrl {

	var env: BambooEnvironment = BambooEnvironment.PROD;

	var company: String = ""
	var interruptUrl: String? = null

	override fun url(): HttpUrl {
		var url = if (interruptUrl != null) {
			// interruptUrl is joined directly to company, so it needs its own trailing slash.
			HttpUrl.parse("$interruptUrl$company/")
		}
		else {
			HttpUrl.parse(ApiUrlOverride.apply("${env.baseUrl}/api/gateway.php/$company/"))
		}

		return url
    }
}
