/*
 * Holds a Pinterest link and is valid when it is non-blank.
 */
package com.syrero.bamboodata.models

class PinterestField(private val pinterestUrl: String?) : ValueField(FieldType.Pinterest) {
    fun url(): String {
        return if (pinterestUrl == null)
            ""
        else if (pinterestUrl.contains("https://", true) || pinterestUrl.contains("http://", true))
            pinterestUrl
        else
            "https://$pinterestUrl"
    }

    override fun isValid() = pinterestUrl?.isNotBlank() == true
}
