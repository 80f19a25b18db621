/*
 * Turns text into HTML-safe form with two independent passes. escapeTags replaces only '<', '>'
 * and '"'. escapeSpecial replaces '&', a fixed table of Latin-1 letters and the cent sign with
 * named entities, and any other character above 127 with a four-digit hex reference. Both walk the
 * input one Char at a time into a buffer and return an empty string for null. escapeTextArea
 * chains them, tags first, so its output depends on that order.
 */
package com.syrero.bamboodata.helpers

object HtmlEscape {

    /**
     * Lowercase digit table indexed 0 to 15, so hex references come out in lowercase, as in
     * "&#x00a3;".
     */
    private val hex = charArrayOf('0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

    /**
     * escapeSpecial escapes '&', so running it second also escapes the ampersands escapeTags just
     * wrote. For example, "<" comes out as "&amp;lt;". Swapping the two calls changes the output.
     */
    fun escapeTextArea(original: String): String {
        return escapeSpecial(escapeTags(original))
    }

    /**
     * Leaves '&' and the apostrophe untouched, so entities already in the input pass through
     * unchanged, and an empty string gives an empty string.
     */
    fun escapeTags(original: String?): String {
        // Null is treated like empty input rather than failing, so callers cannot tell the two
        // apart from the result.
        if (original == null) {
            return ""
        }
        val out = StringBuffer("")
        val chars = original.toCharArray()
        for (i in chars.indices) {
            // match stays true only when a branch of the when appended a replacement; otherwise
            // the original char is copied below.
            var match = true
            when (chars[i]) {
                '<' ->
                    out.append("&lt;")

                '>' ->
                    out.append("&gt;")

                '"' ->
                    out.append("&quot;")

                else ->
                    match = false
            }

            if (match == false) {
                out.append(chars[i])
            }
        }

        return out.toString()

    }

    /**
     * ASCII characters other than '&' pass through as they are, including '<', '>' and '"', so
     * tags stay unescaped unless escapeTags also runs.
     */
    fun escapeSpecial(original: String?): String {
        if (original == null) {
            return ""
        }
        val out = StringBuffer("")
        val chars = original.toCharArray()
        // These hold the hex digits of the current char, with the most significant in a1. They are
        // only set and read inside the non-ASCII branch below.
        var a1: Int
        var a2: Int
        var a3: Int
        var a4: Int
        for (i in chars.indices) {
            var match = true
            // Named entities cover '&', the cent sign and the Latin-1 letters from 'À' to 'ÿ'
            // except × and ÷. Any Latin-1 char not listed here, such as '£', falls through to the
            // hex branch.
            when (chars[i]) {
                '&' ->
                    out.append("&amp;")

                '¢' ->
                    out.append("&cent;")

                'À' ->
                    out.append("&Agrave;")

                'Á' ->
                    out.append("&Aacute;")

                'Â' ->
                    out.append("&Acirc;")

                'Ã' ->
                    out.append("&Atilde;")

                'Ä' ->
                    out.append("&Auml;")

                'Å' ->
                    out.append("&Aring;")

                'Æ' ->
                    out.append("&AElig;")

                'Ç' ->
                    out.append("&Ccedil;")

                'È' ->
                    out.append("&Egrave;")

                'É' ->
                    out.append("&Eacute;")

                'Ê' ->
                    out.append("&Ecirc;")

                'Ë' ->
                    out.append("&Euml;")

                'Ì' ->
                    out.append("&Igrave;")

                'Í' ->
                    out.append("&Iacute;")

                'Î' ->
                    out.append("&Icirc;")

                'Ï' ->
                    out.append("&Iuml;")

                'Ð' ->
                    out.append("&ETH;")

                'Ñ' ->
                    out.append("&Ntilde;")

                'Ò' ->
                    out.append("&Ograve;")

                'Ó' ->
                    out.append("&Oacute;")

                'Ô' ->
                    out.append("&Ocirc;")

                'Õ' ->
                    out.append("&Otilde;")

                'Ö' ->
                    out.append("&Ouml;")

                'Ø' ->
                    out.append("&Oslash;")

                'Ù' ->
                    out.append("&Ugrave;")

                'Ú' ->
                    out.append("&Uacute;")

                'Û' ->
                    out.append("&Ucirc;")

                'Ü' ->
                    out.append("&Uuml;")

                'Ý' ->
                    out.append("&Yacute;")

                'Þ' ->
                    out.append("&THORN;")

                'ß' ->
                    out.append("&szlig;")

                'à' ->
                    out.append("&agrave;")

                'á' ->
                    out.append("&aacute;")

                'â' ->
                    out.append("&acirc;")

                'ã' ->
                    out.append("&atilde;")

                'ä' ->
                    out.append("&auml;")

                'å' ->
                    out.append("&aring;")

                'æ' ->
                    out.append("&aelig;")

                'ç' ->
                    out.append("&ccedil;")

                'è' ->
                    out.append("&egrave;")

                'é' ->
                    out.append("&eacute;")

                'ê' ->
                    out.append("&ecirc;")

                'ë' ->
                    out.append("&euml;")

                'ì' ->
                    out.append("&igrave;")

                'í' ->
                    out.append("&iacute;")

                'î' ->
                    out.append("&icirc;")

                'ï' ->
                    out.append("&iuml;")

                'ð' ->
                    out.append("&eth;")

                'ñ' ->
                    out.append("&ntilde;")

                'ò' ->
                    out.append("&ograve;")

                'ó' ->
                    out.append("&oacute;")

                'ô' ->
                    out.append("&ocirc;")

                'õ' ->
                    out.append("&otilde;")

                'ö' ->
                    out.append("&ouml;")

                'ø' ->
                    out.append("&oslash;")

                'ù' ->
                    out.append("&ugrave;")

                'ú' ->
                    out.append("&uacute;")

                'û' ->
                    out.append("&ucirc;")

                'ü' ->
                    out.append("&uuml;")

                'ý' ->
                    out.append("&yacute;")

                'þ' ->
                    out.append("&thorn;")

                'ÿ' ->
                    out.append("&yuml;")

                else ->
                    match = false
            }

            // Reached only for chars with no named entity above.
            if (match == false) {
                // The test is above 127 rather than above 255, so unlisted Latin-1 chars from 128
                // to 255 get hex references too. For '£' (163) the digits are 0,0,a,3 and the
                // output is "&#x00a3;".
                if (chars[i].toInt() > 127) {
                    // other non-ASCII characters become hex numeric references (&#xNNNN;)
                    var c = chars[i].toInt()
                    // A Char is at most 0xFFFF, so four base-16 digits always suffice, with a1 the
                    // most significant. For example, 257 gives digits 0,1,0,1 and the output
                    // "&#x0101;". Each UTF-16 surrogate half is encoded on its own, not as one
                    // code point.
                    a4 = c % 16
                    c /= 16
                    a3 = c % 16
                    c /= 16
                    a2 = c % 16
                    c /= 16
                    a1 = c % 16
                    out.append("&#x" + hex[a1] + hex[a2] + hex[a3] + hex[a4] + ";")
                } else {
                    out.append(chars[i])
                }
            }

        }

        return out.toString()

    }
}
