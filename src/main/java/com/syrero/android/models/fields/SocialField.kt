/*
 * A text field for a web address that can turn bare text into an absolute URL.
 */
package com.syrero.android.models.fields

class SocialField(urlString: String?, type: FieldType): TextField(urlString, type) {

    fun simpleUrlFromText(text: String): String {
        val httpsHeader = "https://"
        val httpHeader = "http://"
        return if (text.startsWith(httpsHeader,true) ||
            text.startsWith(httpHeader,true)) {
            text
        } else {
            httpsHeader + text
        }
    }
}
