/*
 * Valid only with a non-blank handle; url() returns just the site prefix when the handle is null.
 */
package com.syrero.bamboodata.models

class TwitterField(private val twitterHandle: String?) : ValueField(FieldType.Twitter) {
	
	override fun isValid(): Boolean {
		return !this.twitterHandle.isNullOrBlank()
	}
	
	fun url(): String {
		return "https://twitter.com/${this.twitterHandle ?: ""}"
	}
	
}
