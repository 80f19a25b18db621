/*
 * Holds a Facebook address that counts as valid only when non-blank, and turns it into a usable
 * link.
 */
package com.syrero.bamboodata.models

class FacebookField(private val facebookUrl: String?): ValueField(FieldType.Facebook) {
    override fun isValid(): Boolean
        = facebookUrl?.isNotBlank() ?: false

    fun url(): String =
        facebookUrl?.run {
            if (!contains("https://", true) && !contains("http://", true)) "https://$this"
            else this
        } ?: ""
}
