/*
 * Adapts Retrofit's callback to two lambdas, both doing nothing by default, with every error
 * wrapped in a RequestError.
 */
package com.syrero.bamboodata.helpers

import retrofit.Response

class Callback<T>(
	success: ((response: T) -> Unit) = {},
	failure: ((error: RequestError) -> Unit) = {}
): retrofit.Callback<T> {

	private var successful: ((response: T) -> Unit) = success;
	private var failed: ((error: RequestError) -> Unit) = failure;

	override fun onResponse(response: Response<T>) {

		// A successful status with a null body goes to the failure handler.
		if (response.isSuccess && response.body() != null) {
			this.successful.invoke(response.body());
		}
		else {
			this.failed.invoke(RequestError(response.message(), response.code(), response.errorBody()));
		}
	}

	override fun onFailure(error: Throwable) {
		// Network or conversion errors arrive here.
		this.failed.invoke(RequestError(error));
	}
}
